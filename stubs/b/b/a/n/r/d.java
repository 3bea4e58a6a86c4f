package b.b.a.n.r;

import java.util.ArrayList;
import java.util.List;

/** Engine stand-in: a set of attributes, at most one of each type. */
public class d {
    final List<Attribute> attributes = new ArrayList<>();

    /** The attribute of that type, or null. */
    public Attribute a(long type) {
        for (Attribute attribute : attributes)
            if (attribute.type == type)
                return attribute;
        return null;
    }

    public boolean b(long type) {
        return a(type) != null;
    }

    /** Sets an attribute, replacing the one of the same type. */
    public void a(Attribute attribute) {
        attributes.remove(a(attribute.type));
        attributes.add(attribute);
    }
}
