/*
 * Plain data holder filled by Gson from the JSON stored under "playing". The determined screen
 * reads ctrl, diets and petrol directly and passes yoga31 or yoga32 into securing.
 */
package com.hd.peacockwallpaper.peacock.wallpapers;

public class culinary {
    public String ctrl;
    public String diets;
    public long barley;
    public long stew;
    public long engraving;
    public long roadmap;
    public long petrol;

    public String done;
    public String yoga41;
    public String yoga42;
    public String yoga31;
    public String yoga32;
    public String yoga11;
    public String yoga12;
    public String yoga21;
    public String yoga22;
    public String tagging;
}
