package com.belvarel.maps.Models;

import java.util.ArrayList;

// One page of the catalog: the addons of page current_page, of total addons in all
public class PaginatedResponse<T> {
    public Integer total;
    public Integer current_page;
    public ArrayList<T> data;
}
