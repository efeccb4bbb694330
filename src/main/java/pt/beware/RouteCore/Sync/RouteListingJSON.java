package pt.beware.RouteCore.Sync;

import java.util.ArrayList;

import pt.beware.RouteCore.Route;
import pt.beware.common.TranslationsJSON;

/** The routes, without their points, and their translations. */
public class RouteListingJSON {

    public ArrayList<Route> routes;

    public TranslationsJSON translations;
}
