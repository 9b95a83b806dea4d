/*
 * Holds one journal prayer and lets Android pass it between components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. Any field added or
 * moved must change in both places together, or every later field will be misread. equals and
 * hashCode cover the same fifteen fields, which keeps them consistent for use in sets and maps.
 * toString prints only a subset of the fields.
 */
package app.prayer3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class Prayer implements Parcelable
{
    public int id;
    public String title;
    public String content;
    public String category;
    public String status;
    public String dateCreated;
    public String dateAnswered;
    public String description;
    /**
     * rank, archived and deleted are final, so every constructor must assign them. Outside the
     * parcel path they are always 0 and false.
     */
    public final int rank;
    public String source;
    public final boolean archived;
    public final boolean deleted;
    public String tag;
    public String name;
    public String country;

    /**
     * Rebuilds prayers through the parcel constructor; newArray returns a null-filled array of the
     * requested size.
     */
    public static final Creator<Prayer> CREATOR;

    /**
     * Starts a prayer as "pending" with an empty name and country. id stays 0 and the other
     * strings stay null until they are assigned.
     */
    public Prayer()
    {
        status = "pending";
        rank  = 0;
        archived = false;
        deleted = false;
        name = "";
        country = "";
    }

    /**
     * A null name or country becomes an empty string; id and the dates stay unset.
     */
    public Prayer(String title, String content, String category, String name, String country) {
        this.title = title;
        this.content = content;
        this.category = category;
        this.status = "pending"; // default
        this.rank = 0;
        this.archived = false;
        this.deleted = false;
        this.name = name != null ? name : "";
        this.country = country != null ? country : "";
    }

    /**
     * Reads in the same order as writeToParcel, and any non-zero byte is taken as true.
     */
    public Prayer(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        category = in.readString();
        status = in.readString();
        dateCreated = in.readString();
        dateAnswered = in.readString();
        description = in.readString();
        rank = in.readInt();
        source = in.readString();
        archived = in.readByte() != 0;
        deleted = in.readByte() != 0;
        tag = in.readString();
        name = in.readString();
        country = in.readString();
    }

    static {
        CREATOR = new Creator<Prayer>() {
            @Override
            public Prayer createFromParcel(Parcel in) {
                return new Prayer(in);
            }

            @Override
            public Prayer[] newArray(int size) {
                return new Prayer[size];
            }
        };
    }

    // Getters
    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getCategory() { return category; }
    /**
     * Reports "pending" when status is null, even though the field itself may still be null.
     */
    public String getStatus() { return status != null ? status : "pending"; }
    public String getDateAnswered() { return dateAnswered; }
    public String getTag() { return tag; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(category);
        dest.writeString(status);
        dest.writeString(dateCreated);
        dest.writeString(dateAnswered);
        dest.writeString(description);
        dest.writeInt(rank);
        dest.writeString(source);
        // Booleans are written as byte 1 or 0 to match the non-zero test on the read side.
        dest.writeByte((byte) (archived ? 1 : 0));
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeString(tag);
        dest.writeString(name);
        dest.writeString(country);
    }

    
    @Override
    public boolean equals(Object o)
    {
        // Two prayers are equal only if they are the same class and all fifteen fields match.
        // Objects.equals counts two null strings as equal.
        return this == o
                || (o != null && this.getClass() == o.getClass())
                        && id == ((Prayer) o).id
                        && rank == ((Prayer) o).rank
                        && archived == ((Prayer) o).archived
                        && deleted == ((Prayer) o).deleted
                        && Objects.equals(this.title, ((Prayer) o).title)
                        && Objects.equals(this.content, ((Prayer) o).content)
                        && Objects.equals(this.category, ((Prayer) o).category)
                        && Objects.equals(this.status, ((Prayer) o).status)
                        && Objects.equals(this.dateCreated, ((Prayer) o).dateCreated)
                        && Objects.equals(this.dateAnswered, ((Prayer) o).dateAnswered)
                        && Objects.equals(this.description, ((Prayer) o).description)
                        && Objects.equals(this.source, ((Prayer) o).source)
                        && Objects.equals(this.tag, ((Prayer) o).tag)
                        && Objects.equals(this.name, ((Prayer) o).name)
                        && Objects.equals(this.country, ((Prayer) o).country);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal prayers always hash alike.
        return Objects.hash(id, title, content, category, status, dateCreated,
                dateAnswered, description, rank, source, archived, deleted, tag, name, country);
    }

    @Override
    public String toString() {
        // Only id, title, status, dateCreated, name and country are printed.
        return "Prayer{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", status='" + status + '\'' +
                ", dateCreated='" + dateCreated + '\'' +
                ", name='" + name + '\'' +
                ", country='" + country + '\'' +
                '}';
    }
}
