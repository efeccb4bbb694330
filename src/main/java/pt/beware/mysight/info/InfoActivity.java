package pt.beware.mysight.info;

import java.util.EnumSet;

import pt.beware.mysight.MySightActivity;

/** The info screen's options; the app enables them at start. */
public class InfoActivity extends MySightActivity {

    public enum InfoOptions {
        Surveys, Game
    }

    public static EnumSet<InfoOptions> enabledOptions;
}
