package com.melmetro.uservices.util;

/**
 * Event bus payload. Unused fields default to -1 for the int, "" for the string and null for the
 * objects.
 */
public class EventMessage {
    private int key;
    private int intValue;
    private String stringValue;
    private Object objectValue;
    private Object objectValue2;

    /**
     * Instances come only from the create factories.
     */
    private EventMessage() {

    }

    public int getIntValue() {
        return intValue;
    }

    public int getKey() {
        return key;
    }


    public Object getObjectValue() {
        return objectValue;
    }

    public String getStringValue() {
        return stringValue;
    }


    public void setKey(int key) {
        this.key = key;
    }

    public void setIntValue(int i_value) {
        this.intValue = i_value;
    }

    public void setStringValue(String s_value) {
        this.stringValue = s_value;
    }

    public void setObjectValue(Object o_value) {
        this.objectValue = o_value;
    }

    public Object getObjectValue2() {
        return objectValue2;
    }

    public void setObjectValue2(Object o_value2) {
        this.objectValue2 = o_value2;
    }

    public static EventMessage create(int key) {
        // Every overload delegates to the five-argument form, so defaults stay consistent:
        // intValue -1, stringValue "", objects null.
        return EventMessage.create(key, -1);
    }

    public static EventMessage create(int key, int i_value) {
        return EventMessage.create(key, i_value, "");
    }

    public static EventMessage create(int key, String s_value) {
        return EventMessage.create(key, -1, s_value);
    }

    public static EventMessage create(int key, int i_value, String s_value) {
        return EventMessage.create(key, i_value, s_value, null, null);
    }

    /**
     * An Object argument picks this overload over the String one only when the static type is not
     * String.
     */
    public static EventMessage create(int key, Object o_value) {
        return EventMessage.create(key, o_value, null);
    }

    public static EventMessage create(int key, Object o_value, Object o_value2) {
        return EventMessage.create(key, -1, "", o_value, o_value2);
    }

    public static EventMessage create(int key, int i_value, Object o_value) {
        return EventMessage.create(key, i_value, "", o_value, null);
    }

    public static EventMessage create(int key, int i_value, Object o_value, Object o_value2) {
        return EventMessage.create(key, i_value, "", o_value, o_value2);
    }

    public static EventMessage create(int key, String s_value, Object o_value) {
        return EventMessage.create(key, -1, s_value, o_value, null);
    }

    public static EventMessage create(int key, String s_value, Object o_value, Object o_value2) {
        return EventMessage.create(key, -1, s_value, o_value, o_value2);
    }

    /**
     * The key identifies the event to subscribers.
     */
    public static EventMessage create(int key, int i_value, String s_value, Object o_value, Object o_value2) {
        EventMessage inst = new EventMessage();
        inst.setKey(key);
        inst.setIntValue(i_value);
        inst.setStringValue(s_value);
        inst.setObjectValue(o_value);
        inst.setObjectValue2(o_value2);
        return inst;
    }

}
