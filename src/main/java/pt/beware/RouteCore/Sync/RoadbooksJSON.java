package pt.beware.RouteCore.Sync;

import java.util.ArrayList;
import java.util.HashMap;

/** The roadbooks, each a map of its fields. */
public class RoadbooksJSON {

    public ArrayList<HashMap<String, String>> roadbooks;
}
