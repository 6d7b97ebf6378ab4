/*
 * Assembles a fixed, in-memory PaginatedResponse whose data list holds 23 ListItem.Addon entries,
 * each given an id, a title and a description taken from string literals. The single static method
 * first creates the response and sets its paging counters. It then builds each Addon in turn and
 * appends it, so the list order is the order of the blocks below. Nothing is read from a network,
 * file or shared field, and every call builds a new response and new Addon objects from scratch,
 * so no call order or prior setup is needed.
 */
package com.belvarel.maps.Helpers;

import com.belvarel.maps.Models.ListItem;
import com.belvarel.maps.Models.PaginatedResponse;

import java.util.ArrayList;

/**
 * Has no fields and no instance methods, so it is used only through the static init; an instance
 * would carry nothing.
 */
public class InitialContent {

    // Builds the bundled first page shown before any content is loaded
    public static PaginatedResponse init(){
        // The variable and return type use the raw PaginatedResponse, although the diamond shows
        // the class is generic, so the compiler does not check the element type of what is added
        // to data below.
        PaginatedResponse paginated_response = new PaginatedResponse<>();
        // The literal 23 equals the number of Addon objects appended below (addon0 through
        // addon22). Nothing computes it from data.size(), so adding or removing an entry means
        // changing this number by hand to keep the two equal.
        paginated_response.total = 23;
        // This is a literal rather than a value derived from data, so it stays 0 no matter how
        // many entries the list holds.
        paginated_response.current_page = 0;
        // A fresh empty ArrayList is assigned before any add. The list therefore holds exactly the
        // entries appended in this method, and its indices follow block order: addon0 lands at
        // index 0 and addon22 at index 22.
        paginated_response.data = new ArrayList<>();
        // Every entry follows the same three steps: construct a ListItem.Addon, set id, title and
        // description, then append it to data. Only these three fields are given values in this
        // method.
        ListItem.Addon addon0 = new ListItem.Addon();
        // Ids are per-entry literals and are not in ascending order (1826 here, then 1642, then
        // 89), so the list is ordered by position, not by id. All 23 ids in this method are
        // distinct.
        addon0.id = 1826;
        addon0.title = "Fast Teleport Mod for MCPE 0.14.0/0.15.0";
        addon0.description = "The Fast Teleport Mod adds an easy but quite effective feature that will allow you to teleport with little sweat. Set up a teleportation block on multiple locations and teleport back and forth between them just by tapping on the teleportation object and then choose your location. All credit goes to builder_one How does it work? Start by crafting some Teleport items and then place them down at least two separate locations. Teleport (900) \u2013 2 quartz + 1 diamond + 6 redstones In my case, I have decided to put one teleport on the top of a mountain.And then another one in a forest further away down at the mountain base.Tap on the teleportation block to open the GUI (graphical user interface) and pick one of the locations you want to go to. In this case, I decided to teleport to the forest.";
        paginated_response.data.add(addon0);
        ListItem.Addon addon1 = new ListItem.Addon();
        addon1.id = 1642;
        addon1.title = "Pok\u00e9mon Kanto Region [Creation] Map For Minecraft PE 0.12.1";
        // The description runs screenshot captions, author credit and a trailing "Download:"
        // together with no separators. It is stored verbatim, because nothing in this method
        // splits, trims or reformats text.
        addon1.description = "This map is generated based on a real town in Japan called the Kanto. This is the first map in the famous series of maps about Pokemon.The map features many buildings, land areas and even small cities like Vermillion City and the S.S. Anne boat as seen in the games. The map will definitely be a nostalgic trip for anyone remembering the generation series (Pok\u00e9mon Red and Blue) or any Pok\u00e9mon fans as much of the architecture style is the same in all games, TV series and movies. Screenshots:  Pok\u00e9mon Kanto RegionPok\u00e9mon Kanto RegionPok\u00e9mon Kanto RegionAuthor: builder_two Download:";
        paginated_response.data.add(addon1);
        ListItem.Addon addon2 = new ListItem.Addon();
        addon2.id = 89;
        addon2.title = "The Map Of Museum";
        addon2.description = "Very interesting map with a huge Museum. The map is a large Museum which is very interesting to walk around. The Museum was interesting and unusual. Almost everywhere there is water and ice. The exhibits in the Museum you can arrange yourself, but it and without them is beautiful. In front of the Museum is a public road, Park and fountain. Very interesting to walk there. If you like unusual and beautiful buildings, be sure to download the map!";
        paginated_response.data.add(addon2);
        ListItem.Addon addon3 = new ListItem.Addon();
        // Id 670 here and 677 for addon14 are close but unrelated values; each id is set on its
        // own and no sequence is implied.
        addon3.id = 670;
        addon3.title = "Temple Map For Minercaft PE 0.14.0";
        addon3.description = "Welcome to Temple Map, a map of the extremely interesting and attractive, please download this map quickly and enjoy it with family and friends right now. If you have any questions please contact us to get the most useful answers. Thank you for your attention to my website in last time, please continue follow and favor to have most wonderful moments. Screenshots:  TempleAuthor: builder_three Download:";
        paginated_response.data.add(addon3);
        ListItem.Addon addon4 = new ListItem.Addon();
        addon4.id = 1139;
        addon4.title = "PvP Treino Map For Minecraft PE 0.13.0";
        addon4.description = "I bet you\u2019ve heard about this map, this is a pretty well-known map of the world MCPE Maps. Unlike the other PvP maps, it has a strange attraction, although it is also quite brittle with the map of the same genre, but is about picking your favorite players to download more than any other map. Have a peaceful day ! Screenshots:  PvP-TreinoPvP-TreinoPvP-TreinoAuthor: builder_four Download:";
        paginated_response.data.add(addon4);
        ListItem.Addon addon5 = new ListItem.Addon();
        addon5.id = 1712;
        addon5.title = "Super Parkour";
        // Description lengths vary widely, from two short sentences here to the long recipe text
        // of addon11, and no length limit is applied in this method.
        addon5.description = "Incredibly challenging parkour map. If your N-th point have not burned, the card is instantly corrected. On the map, in total, you can see 11 parkour stages that you have to go, if not weak of course";
        paginated_response.data.add(addon5);
        ListItem.Addon addon6 = new ListItem.Addon();
        addon6.id = 1547;
        addon6.title = "Star Wars Walkers [Creation] Map For Minecraft PE 0.12.1";
        addon6.description = "Walkers Star Wars [Creation] Map will give you some new animals, they look like giant rocks but can walk and mouth may turn into a rocket. They are divided into two different categories, the larger the AT-AT is called and a smaller-called AT-ST. It is a version for PC is now ported to the phone, you will be quite surprised 2 course before what this monster could do. Screenshots:  Star Wars WalkersStar Wars WalkersAuthor: builder_five Download:";
        paginated_response.data.add(addon6);
        ListItem.Addon addon7 = new ListItem.Addon();
        addon7.id = 1904;
        addon7.title = "Tron Bike Mod for Minecraft PE 0.14.0";
        // The "(ID: 483)" inside this text is only prose. This Addon's id is set to 1904 above,
        // and the equal literal used for addon20.id creates no link between the two entries.
        addon7.description = "Tron Bike Mod is an interesting mod which is about tools in Minecraft PE.This mod provides you two bikes which are in science fiction movies, Tron.There is one yellow and one blue bike.In this movie, this vehicle was called Light Cycle.To have this new item, you must Use the Tron (ID: 483) item to spawn.You can get it by using the creative inventory or by using the SimpleCommands mod or Too Many items Mod.The bike is quite fast and the only way to stop it from driving the press stalk to get out of the car.So you need to mount the bike tap on it with the Tron item. Tron BikeTron BikeAuthor:builder_six Download";
        paginated_response.data.add(addon7);
        ListItem.Addon addon8 = new ListItem.Addon();
        addon8.id = 1784;
        addon8.title = "Throw A Block Mod for Minecraft PE";
        addon8.description = "With Throw A Block Mod, you will easy to place blocks.Instead of going long distances just to place one single block, now you can use this mod to throw the block wherever you want and have it placed there immediately.But this is very difficult and not always very precise.However, when you do get good at it, you can use the mod to build things quicker as it will allow you to place blocks further away than what otherwise. Throw A BlockThrow A BlockAuthor:builder_seven Download Throw A Block Mod for Minecraft PE";
        paginated_response.data.add(addon8);
        ListItem.Addon addon9 = new ListItem.Addon();
        // At 1953 this id is among the larger ones, but position in data, not id size, decides
        // where an entry appears.
        addon9.id = 1953;
        addon9.title = "Cyborg Armor Mod for Minecraft PE 0.11.1";
        // The string ends with "Download " including a trailing space. The text is kept exactly as
        // written, since no trimming happens here.
        addon9.description = "Cyborg Armor Mod is a creative and great mod which is about armor sets in Minecraft PE.It was made by builder_eight.With this mod, you will have a new armor set which is called Cyborg Armor.It is very strong and safe.You need to craft each part of it if you want to have it.Or you can take it in your creative inventory. Energy Core it can be crafted using 9 energy fragments.Have Fun!! Cyborg ArmorAuthor:builder_eight Download ";
        paginated_response.data.add(addon9);
        ListItem.Addon addon10 = new ListItem.Addon();
        addon10.id = 1036;
        addon10.title = "MonsterTurnament Map For Minecraft PE 0.13.0";
        addon10.description = "This map is simply a fascinating and exciting tournament, doing all to be survived, showing off living as well as combat. Let\u2019s think you will become a hero, a role model for other players to fight. I know it is very difficult, but nothing is impossible, try your best. Good luck! Screenshots:  MonsterTurnamentMonsterTurnamentAuthor: builder_nine Download:";
        paginated_response.data.add(addon10);
        ListItem.Addon addon11 = new ListItem.Addon();
        addon11.id = 2415;
        addon11.title = "The Nether Demon Boss Mod for Minecraft PE 0.10.5";
        // The recipe figures (damage, item numbers, health) are plain characters inside one
        // string. Nothing parses them, so editing them changes displayed text only.
        addon11.description = "The Nether Demon Boss Mod is an enormous mod which was created by builder_ten. This mod is about Boss in Minecraft PE.This mod will provide you a lot of Demon Boss.Boss is a thing which is necessary for the game.Have it, you can challenge your skills and your abilities.They don\u2019t appear everywhere in your world.They only appear by building a summoning altar.Your mission is that kill him and take rewards.Those rewards are diamonds and Nether Crystals.It was used to craft Weapons.Let explore this mod. The Nether Demon BossThe Nether Demon BossItems IDs and crafting recipes: Summoning Altar = 5 nether bricks + 4 gold blocks + 1 netherrack Nether Blade (9 damage, fire aspect) (500) \u2013 2 nether crystals + 1 stick Molten Battle Axe (11 damage) (501) \u2013 4 nether crystals + 2 sticks Nether Healing Potion (heals 10 health) (503) \u2013 3 glass blocks + 1 nether crystal Author: builder_ten Download: ";
        paginated_response.data.add(addon11);
        ListItem.Addon addon12 = new ListItem.Addon();
        addon12.id = 2257;
        addon12.title = "PC Crafting Mod for Minecraft PE 0.10.5";
        addon12.description = "PC Crafting Mod is a special and great mod which was created by builder_eleven.This mod is about Crafting in Minecraft PE.This mod was based on crafting in Minecraft PC.It adds a new tool which can help you in crafting.That is Minecraft Advanced Touch Technology Interface System (MATTIS).With this mod, you will simplify the process of craftingIt makes the refining process very much easier for the PC because it completely removes the grid system and instead automate this process. PC Crafting ModAuthor: builder_eleven Download";
        paginated_response.data.add(addon12);
        ListItem.Addon addon13 = new ListItem.Addon();
        addon13.id = 1504;
        addon13.title = "Sun Life Stadium [Creation] Map For Minecraft PE 0.12.1";
        // The comma in "80,000" is text, not a number format; the whole description is a single
        // literal.
        addon13.description = "Sun Life Stadium is a football stadium known in the US, where this is the home of the Miami Dolphins team of two National Football League and University of Miami Hurricanes.Author builder_twelve must be a football enthusiast because to create this map is not an easy job. It is very big, can hold up to 80,000 fans, most of the details are designed like in real life. Very beautiful and majestic, I think you should download this map to learn more knowledge about the creation of minecraft. Screenshots:  Sun-Life-StadiumSun-Life-StadiumSun-Life-StadiumAuthor: builder_thirteen Download:";
        paginated_response.data.add(addon13);
        ListItem.Addon addon14 = new ListItem.Addon();
        addon14.id = 677;
        addon14.title = "TN City Map For Minecraft PE 0.14.0";
        addon14.description = "Continues to be a city extremely luxurious and modern for the player, maybe you\u2019ve been too reserved with the rod a map like this so we would not say what. Join relatives or friends to enjoy the great things with this map. If something does not understand please contact us to get the most useful information.Thank you for your attention to my website in last time, please continue follow and favor to have most wonderful moments. Have fun! Screenshots:  TN CityTN CityTN CityAuthor: builder_fourteen Download:";
        paginated_response.data.add(addon14);
        ListItem.Addon addon15 = new ListItem.Addon();
        // Id 417 sits between larger and smaller ids around it, which again shows that ids carry
        // no ordering meaning in this list.
        addon15.id = 417;
        addon15.title = "Map BattleField";
        // The ":s" and ":D" sequences are literal characters stored as they appear.
        addon15.description = "Cool PvP map for Minecraft PE! The map is made in a cubic style that looks very cool:s You can fight with friends or with mobs:D Creator: builder_fifteen";
        paginated_response.data.add(addon15);
        ListItem.Addon addon16 = new ListItem.Addon();
        addon16.id = 1900;
        addon16.title = "Structure Spawning System Mod for Minecraft PE 0.14.0";
        // The "23 structures" in this prose has no connection to the total field, which counts
        // list entries and is set separately above.
        addon16.description = "Structure Spawning System Mod is a special mod which is about features in Minecraft PE.This mod provides you 23 structures.Those structures like villages.Some structure contains hidden chests and mob spawners.Those structures were spawned randomly in your world.A large percentage is that it will  spawn on big open fields.There are some kind os structures such as  old ruins, farmhouses and ancient stone temples. Each .js file is a mod file. Load them all if you want all different structures to be generated in your world. Structure Spawning SystemStructure Spawning SystemStructure Spawning SystemStructure Spawning SystemAuthor:builder_sixteen Download ";
        paginated_response.data.add(addon16);
        ListItem.Addon addon17 = new ListItem.Addon();
        addon17.id = 105;
        addon17.title = "Map UnderWaterHouse";
        addon17.description = "A very interesting and unusual map with an underwater town. On the map there is a city under water. In appearance it looks very good. The city has only one building, but inside it has everything \u2014 cafes, waterfall, movie, farm, amusement Park and much more. The building is constructed unusually and looks very nice. The town is very interesting to walk around and examine everything in it is almost impossible, because there are so many different rooms! If you want to visit the underwater city, you should download this map!";
        paginated_response.data.add(addon17);
        ListItem.Addon addon18 = new ListItem.Addon();
        addon18.id = 326;
        addon18.title = "Map Realistic Medieval Town";
        addon18.description = "The map Realistic Medieval Town is a medieval town which is incredibly realistic and play on the map will be a pleasure. History Now 1360-th year and the first houses were built a few hundred years ago. Some things show the antiquity of these buildings \u2014 Saxon Church and the Norman castle, which is still the center of attention. The main landmark is the huge Gothic Cathedral, which is much higher than all other buildings on this map. There is still a medieval town, the port and a few ships that you can find.";
        paginated_response.data.add(addon18);
        ListItem.Addon addon19 = new ListItem.Addon();
        // Id 39 is the smallest id set in this method, yet this entry sits at index 19 of the
        // list.
        addon19.id = 39;
        addon19.title = "Find The Button";
        addon19.description = "The purpose of this map puzzle is finding a button that is hidden in each level. Once you found it, you have to find a way to click on it to open the door that leads to the next level. On this map a total of six levels and they become harder as you move across the map. This map is great for beginners who play at cards puzzles for the first time. Suitable for playing on .How to play? In each level you have to find the button. Sometimes it is in chests, in other cases it is already installed somewhere in the world and you have to click on it.Rules: Set in a peaceful complex. Not lomit/put blocks. Play in survival mode.";
        paginated_response.data.add(addon19);
        ListItem.Addon addon20 = new ListItem.Addon();
        addon20.id = 483;
        addon20.title = "Map Shearwater Hills [MCPE 0.12.X]";
        // This is one of the shortest descriptions, and like the rest it is assigned as a single
        // literal with no processing.
        addon20.description = "Mountain village on a big hill. Much sense it has. But you can just fly and see how to build a house:)";
        paginated_response.data.add(addon20);
        ListItem.Addon addon21 = new ListItem.Addon();
        addon21.id = 1683;
        addon21.title = "Water Slide Race [Minigame] Map For Minecraft PE 0.12.1";
        addon21.description = "Are you not afraid of heights? If you are afraid of heights, I advise you not to waste time with this map and if you are adventurous people who love and are not afraid to altitude, the map accuracy is generated is for you.Water Slide Race is a short, unrealistic and fun water slide map where there are two options of water slides. One is a classic slope just leading straight down and the other one is a giant spiral water slide which seems to be going on forever because the speed doesn\u2019t pick up too easily because of the constant turning point. Either way it\u2019s a unique and really great The two options include a classic slope or you can go down the giant spiral water slide. Hopefully you don\u2019t fear heights! Screenshots:  Water Slide RaceWater Slide RaceWater Slide RaceWater Slide RaceAuthor: builder_seventeen Download:";
        paginated_response.data.add(addon21);
        ListItem.Addon addon22 = new ListItem.Addon();
        addon22.id = 554;
        addon22.title = "Apicalipsis Zombie Cap. 2 Map For Minecraft PE";
        addon22.description = "Do you like the games about the category zombies?? If love then this is the place you want to stop.The story begins when you wake up and not know know where you are? Step outside with the dazzling sunshine chang of the morning \u2026 You realize you are in a camp site with quite a lot of zombies in around, your mission is to fight with them and escape from this place. Fight with all their ability, good luck! Screenshots:  Apicalipsis Zombie Cap. 2Apicalipsis Zombie Cap. 2Author: builder_eighteen Download:";
        // After this final append, data holds 23 entries, matching the total set at the top of the
        // method.
        paginated_response.data.add(addon22);
        // The newly built response goes straight back to the caller. Nothing is cached, so changes
        // the caller makes to this response or its list do not carry over to the next init call.
        return paginated_response;
    }
}
