/*
 * Constants holding the app's custom permission name strings, grouped under a nested permission
 * class.
 */
package air.com.ea.game.monopolyslots_na;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="air.com.ea.game.monopolyslots_na.permission.C2D_MESSAGE";
        public static final String UA_DATA="air.com.ea.game.monopolyslots_na.permission.UA_DATA";
    }
}
