// Stand-in for the Naruto mod's ElementsNarutomodMod (host stand-in, not the real class): the list of mod elements and their base class.
package net.narutomod;

import java.util.ArrayList;
import java.util.List;

public class ElementsNarutomodMod {
    private final List<ModElement> elements = new ArrayList<>();

    public List<ModElement> getElements() { return elements; }

    /** Base of the Naruto mod's items and procedures; a sort id orders them. */
    public static class ModElement implements Comparable<ModElement> {
        protected final ElementsNarutomodMod elements;
        protected final int sortid;

        public ModElement(ElementsNarutomodMod elements, int sortid) {
            this.elements = elements;
            this.sortid = sortid;
            if (elements != null) elements.elements.add(this);
        }

        public void initElements() {}

        @Override
        public int compareTo(ModElement other) { return Integer.compare(sortid, other.sortid); }
    }
}
