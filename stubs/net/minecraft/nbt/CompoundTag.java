// Stand-in for Minecraft's CompoundTag: named values (text, numbers, booleans, lists), in insertion order.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Set<String> getAllKeys() {
        return values.keySet();
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putIntArray(String key, int[] value) {
        values.put(key, value.clone());
    }

    public int[] getIntArray(String key) {
        return values.get(key) instanceof int[] array ? array.clone() : new int[0];
    }

    public void put(String key, ListTag value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String text ? text : "";
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer number ? number : 0;
    }

    /** Only lists of compounds (type 10) are held here; any other type reads as an empty list. */
    public ListTag m_128437_(String key, int elementType) {
        return elementType == 10 && values.get(key) instanceof ListTag list ? list : new ListTag();
    }
}
