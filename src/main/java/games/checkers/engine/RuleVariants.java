package games.checkers.engine;

import games.checkers.model.Variant;

import java.util.ArrayList;
import java.util.List;

/** The rules variants of the app: only the default one. */
public class RuleVariants {
    public static Variant defaults = null;

    public static void init() {
        if (defaults == null)
            defaults = new Variant();
    }

    public static List<Variant> createList(Variant first) {
        List<Variant> list = new ArrayList<>();
        if (first != null)
            list.add(first);
        return list;
    }
}
