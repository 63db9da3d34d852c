// Stand-in for Minecraft 1.12.2's JsonToNBT (host stand-in, not the real class): parses tag text like {a:1b,b:"x",c:[1,2]}.
package net.minecraft.nbt;

public class JsonToNBT {
    private final String s;
    private int i;

    private JsonToNBT(String s) { this.s = s; }

    /**
     * Errors come out as unchecked IllegalArgumentException or StringIndexOutOfBoundsException,
     * not Minecraft's checked NBTException, and text after the first value is ignored rather than
     * rejected as trailing data.
     */
    public static NBTTagCompound func_180713_a(String text) {
        JsonToNBT p = new JsonToNBT(text.trim());
        NBTBase tag = p.value();
        if (!(tag instanceof NBTTagCompound)) throw new IllegalArgumentException("not a compound: " + text);
        return (NBTTagCompound) tag;
    }

    private void skip() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

    private void expect(char c) {
        skip();
        if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("expected '" + c + "' at " + i + " in " + s);
        i++;
    }

    private String word() {
        skip();
        if (s.charAt(i) == '"') {
            StringBuilder b = new StringBuilder();
            for (i++; s.charAt(i) != '"'; i++) b.append(s.charAt(i) == '\\' ? s.charAt(++i) : s.charAt(i));
            i++;
            return b.toString();
        }
        int start = i;
        while (i < s.length() && ",:]}".indexOf(s.charAt(i)) < 0) i++;
        return s.substring(start, i).trim();
    }

    private NBTBase value() {
        skip();
        char c = s.charAt(i);
        if (c == '{') {
            NBTTagCompound tag = new NBTTagCompound();
            i++; skip();
            while (s.charAt(i) != '}') {
                String key = word();
                expect(':');
                tag.func_74782_a(key, value());
                skip();
                if (s.charAt(i) == ',') i++;
                skip();
            }
            i++;
            return tag;
        }
        // Prefixed arrays such as [I;1,2] are read as plain list elements here, while Minecraft
        // builds byte, int or long array tags from them.
        if (c == '[') {
            NBTTagList list = new NBTTagList();
            i++; skip();
            while (s.charAt(i) != ']') {
                list.func_74742_a(value());
                skip();
                if (s.charAt(i) == ',') i++;
                skip();
            }
            i++;
            return list;
        }
        boolean quoted = c == '"';
        String w = word();
        if (quoted) return new NBTTagString(w);
        try {
            char last = Character.toLowerCase(w.charAt(w.length() - 1));
            String n = w.substring(0, w.length() - 1);
            switch (last) {
                case 'b': return new NBTTagByte(Byte.parseByte(n));
                case 's': return new NBTTagShort(Short.parseShort(n));
                case 'l': return new NBTTagLong(Long.parseLong(n));
                case 'f': return new NBTTagFloat(Float.parseFloat(n));
                case 'd': return new NBTTagDouble(Double.parseDouble(n));
                default:
                    if (w.contains(".")) return new NBTTagDouble(Double.parseDouble(w));
                    return new NBTTagInt(Integer.parseInt(w));
            }
        } catch (NumberFormatException e) {
            if (w.equals("true") || w.equals("false")) return new NBTTagByte((byte) (w.equals("true") ? 1 : 0));
            return new NBTTagString(w);
        }
    }
}
