/**
 * Holds an item's name, value, kind and state; the full constructor ignores its type, group and
 * state arguments and sets state to -1.
 */
public final class ItemData {
    public byte state;
    public byte flag;
    public byte kind;
    public Icon sprite = new Icon(2, 1);
    public String name;
    public short value;
    public String description;

    public ItemData() {
    }

    public ItemData(byte type, byte group, byte state, byte kind, String name, short value) {
        this.state = -1;
        this.flag = 0;
        this.kind = kind;
        this.name = name;
        this.value = value;
    }
}
