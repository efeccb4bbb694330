package pt.beware.RouteCore.Sync;

import java.util.ArrayList;
import java.util.HashMap;

/** A route's activities, each a map of its fields. */
public class ActivitiesJSON {

    public ArrayList<HashMap<String, String>> activities;
}
