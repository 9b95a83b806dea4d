package app.saints;

import java.util.ArrayList;

/** A month group of the saints calendar: its display name and its days in day order. */
public final class SaintMonth {
    public final String name;
    public final ArrayList<SaintDay> saints;

    public SaintMonth(String name, ArrayList<SaintDay> saints) {
        this.name = name;
        this.saints = saints;
    }
}
