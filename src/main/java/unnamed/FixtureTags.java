package unnamed;

import com.badlogic.gdx.physics.box2d.Fixture;

public final class FixtureTags {
    /** True when the fixture's body carries the tag as its user data. */
    public static boolean hasTag(Fixture fixture, String tag) {
        // Calling equals on the tag makes a null user data simply false; the tag itself must be
        // non-null.
        return tag.equals(fixture.getBody().getUserData());
    }
}
