/*
 * Holds one period's ticket sales figures, parcelable in a fixed field order, and orders instances
 * by sum so that sorting puts the largest sum first.
 */
package ru.branerio.fondcinema.network.modules;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketSales implements Parcelable, Comparable {

    public int id;
    public String dateStart;
    public String dateFinish;
    public String periodId;

    public float sum;
    public int quantity;

    public int sessions;
    public float moneyPerSession;
    public float ticketsPerSession;

    /**
     * Reads in the same order writeToParcel writes; the mixed int, string and float reads must
     * line up exactly.
     */
    protected TicketSales(Parcel in) {
        id = in.readInt();
        dateStart = in.readString();
        dateFinish = in.readString();
        periodId = in.readString();
        sum = in.readFloat();
        quantity = in.readInt();
        sessions = in.readInt();
        moneyPerSession = in.readFloat();
        ticketsPerSession = in.readFloat();
    }

    public static final Creator<TicketSales> CREATOR = new Creator<TicketSales>() {
        @Override
        public TicketSales createFromParcel(Parcel in) {
            return new TicketSales(in);
        }

        @Override
        public TicketSales[] newArray(int size) {
            return new TicketSales[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(dateStart);
        dest.writeString(dateFinish);
        dest.writeString(periodId);
        dest.writeFloat(sum);
        dest.writeInt(quantity);
        dest.writeInt(sessions);
        dest.writeFloat(moneyPerSession);
        dest.writeFloat(ticketsPerSession);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reverses the natural numeric order of sum: with this.sum 8 and the other 5 it returns -1,
     * placing this first, while 5 against 8 returns 1. Equal sums, and any comparison involving
     * NaN since both tests fail, return 0. The cast throws ClassCastException for an argument that
     * is not a TicketSales.
     */
    @Override
    public int compareTo(Object o) {

        TicketSales ticketSales = (TicketSales) o;

        if (sum > ticketSales.sum)
            return -1;

        if (sum < ticketSales.sum)
            return 1;

        return 0;
    }
}
