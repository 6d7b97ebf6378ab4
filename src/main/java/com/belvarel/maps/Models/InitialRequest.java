package com.belvarel.maps.Models;

// The server's first page, shown in place of the bundled one (InitialContent)
public class InitialRequest<T> extends PaginatedResponse<T> {
}
