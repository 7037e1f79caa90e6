/*
 * Configures MPAndroidChart charts and builds their data for two layouts. The first is a combined
 * chart that overlays bars, invisible value labels and bubbles at x positions 1 to 10, one per
 * film. The second is a simple filled line chart over a series indexed from 0. Callers style a
 * chart with init or initSimple, then fill it from the generate methods, passing the same
 * typeChart code to each so that bars, labels and bubbles read the same Film field. In the methods
 * that switch on typeChart, codes 1 to 5 select sales sum, quantity, sessions, money per session
 * or tickets per session, and any other code yields an empty data set. Private helpers turn
 * numbers into abbreviated or percent strings for axis and point labels.
 */
package ru.branerio.fondcinema.utils.chart;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.network.modules.RospisFilms;
import ru.branerio.fondcinema.network.modules.TicketSales;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;

public class ChartHelper {

    /**
     * Chart type codes matched by the switches in the generate methods and getPercentFilmArray;
     * callers pass one of these numbers as typeChart.
     */
    private static final int GENERAL_SALES = 1;
    private static final int QUANTITIES = 2;
    private static final int SESSIONS = 3;
    private static final int PROGRESS_SALES = 4;
    private static final int PROGRESS_TICKETS = 5;

    /**
     * X-axis labels looked up by the truncated x value modulo 12: positions 1 to 10 show their
     * number and positions 0 and 11 stay blank, so only the ten bar slots are labelled.
     */
    private static String[] bottomIndex = new String[] {
            "",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            ""
    };

    /**
     * Styles a combined chart's axes, grid and legend, and sets no data. isBigChart switches
     * between the large layout (grey axis line, regular type, bigger text, long dashes) and the
     * small one (black lines, italic type, smaller text, short dashes).
     */
    public static void init(Context context, CombinedChart combinedChart, boolean isBigChart) {

        // Blank no-data text and description, so nothing but the axes and plotted data is drawn.
        combinedChart.setNoDataText("");
        combinedChart.getDescription().setText("");

        // With touch off the chart cannot be panned or zoomed away from the fixed 0.4 to 10.6
        // range.
        combinedChart.setTouchEnabled(false);
        // Layers are painted in this order, so bars come after, and over, the bubbles and the line
        // layer that carries the value labels.
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.BAR
        });

        // Bottom text values

        XAxis xAxisBottom = combinedChart.getXAxis();
        xAxisBottom.setTextColor(Color.BLACK);
        xAxisBottom.setDrawGridLines(false);

        xAxisBottom.setAxisLineColor(isBigChart ? ContextCompat.getColor(context, R.color.colorGreyChart) : Color.BLACK);
        xAxisBottom.setAxisLineWidth(2f);

        xAxisBottom.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Up to ten labels without forcing; the formatter below maps each label position to its
        // slot number.
        xAxisBottom.setLabelCount(10, false);
        xAxisBottom.setTextSize(isBigChart ? 12f : 6f);

        xAxisBottom.setTypeface(isBigChart ? TypefaceProvider.getRegular() : TypefaceProvider.getRegularItalic());

        // Example: value 3.0 casts to 3, and 3 % 12 is 3, giving "3"; a label at 0.4 casts to 0
        // and shows blank.
        xAxisBottom.setValueFormatter((value, axis) -> {
            return bottomIndex[(int) value % bottomIndex.length];
        });

        // Leave room around the first and last bars
        xAxisBottom.setAxisMinimum(0.4f);

        // With bars at x = 1 to 10, this range spans exactly ten slots; a film at x = 11 would
        // fall outside the visible area.
        xAxisBottom.setAxisMaximum(10.6f);

        // Left text values
        YAxis yAxis = combinedChart.getAxisLeft();
        yAxis.setTextColor(Color.BLACK);
        yAxis.setTypeface(isBigChart ? TypefaceProvider.getRegular() : TypefaceProvider.getRegularItalic());
        yAxis.setDrawGridLines(true);
        yAxis.setGridLineWidth (isBigChart ? 1f : 1.12f);
        // Dash pattern arguments are line length, gap and phase: 48/24 for the big chart, 3/6 for
        // the small one.
        yAxis.enableGridDashedLine(isBigChart ? 48f : 3f, isBigChart ? 24f : 6f, 0f);
        yAxis.setGridColor(isBigChart ? ContextCompat.getColor(context, R.color.colorLightGreyChart) :
                ContextCompat.getColor(context, R.color.colorDash));
        // The big chart hides the left axis line, leaving only the dashed grid lines and labels.
        yAxis.setAxisLineColor(isBigChart ? Color.TRANSPARENT : Color.BLACK);
        yAxis.setAxisLineWidth(isBigChart ? 0f : 2f);
        // A forced count spreads 6 (big) or 4 (small) labels evenly from the zero minimum to the
        // top of the axis.
        yAxis.setLabelCount(isBigChart ? 6 : 4, true);
        yAxis.setTextSize(isBigChart ? 14f : 8f);
        // Left-axis values go through truncateNumber, e.g. 2500 shows as 2.5 followed by the
        // thousand suffix.
        yAxis.setValueFormatter((value, axis) -> truncateNumber(value));
        yAxis.setAxisMinimum(0f);

        // Right text values
        YAxis yAxisRight = combinedChart.getAxisRight();
        // Only the left axis carries values; the right axis and the legend are hidden.
        yAxisRight.setEnabled(false);

        Legend legend = combinedChart.getLegend();
        legend.setEnabled(false);

        // Redraws so the new styling shows at once.
        combinedChart.invalidate();

    }

    /**
     * Styles a simple line chart much like init, but sets no fixed x range. isPercent makes the y
     * labels whole percentages capped at 100 instead of abbreviated amounts.
     */
    public static void initSimple(LineChart lineChart, boolean isBigView, Context context, boolean isPercent) {

        lineChart.setNoDataText("");
        lineChart.getDescription().setText("");

        lineChart.setTouchEnabled(false);

        // X
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Five forced x labels spread evenly over the data's x range; no formatter is set, so they
        // use the library's default number format.
        xAxis.setLabelCount(5, true);
        xAxis.setTextSize(isBigView ? 12f : 8f);

        if(isBigView)
            xAxis.setAxisLineWidth(2f);

        xAxis.setAxisLineColor(isBigView ? ContextCompat.getColor(context, R.color.colorGreyChart) : Color.BLACK);

        // Y
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setTextColor(Color.BLACK);
        yAxis.setDrawGridLines(true);
        // Dash pattern is line length, gap and phase: long 48/24 dashes for the big view, short
        // 2/3 dashes for the small one.
        yAxis.enableGridDashedLine(isBigView ? 48f : 2f, isBigView ? 24f : 3f, 100f);
        yAxis.setAxisLineColor(isBigView ? Color.TRANSPARENT : Color.BLACK);
        yAxis.setGridColor(isBigView ? ContextCompat.getColor(context, R.color.colorGreyChart) : Color.BLACK);
        yAxis.setLabelCount(isBigView ? 6 : 4, true);
        yAxis.setAxisMinimum(0f);
        if(isBigView)
            yAxis.setAxisLineWidth(2f);
        yAxis.setTextSize(isBigView ? 14f : 8f);
        // Example: 57.6 with isPercent gives "58 %"; without it, 1500 gives 1.5 followed by the
        // thousand suffix.
        yAxis.setValueFormatter((value, axis) -> {
            return isPercent ? truncateNumberPercent(value) : truncateNumber(value);
        });

        YAxis yAxisRight = lineChart.getAxisRight();
        yAxisRight.setEnabled(false);

        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        lineChart.invalidate();

    }

    // Simple chart line chart data
    public static LineData generateLineData(int typeChart, TicketSales[] ticketSales) {

        // e1 tracks the last point built in the loop; for a single record of a known type, the
        // loop replaces this starting value before it is read.
        Entry e1 = new Entry(1f, 24.5f);
        ArrayList<Entry> values1 = new ArrayList<>();
        // Each sales record becomes one point at x = its index, starting at 0, with y taken from
        // the field chosen by typeChart; an unknown typeChart adds no points.
        for (int i = 0; i < ticketSales.length; i++) {
            switch (typeChart) {
                case GENERAL_SALES:
                    e1 = new Entry(i, ticketSales[i].sum);
                    values1.add(new Entry(i, ticketSales[i].sum));
                    break;
                case QUANTITIES:
                    e1 = new Entry(i, ticketSales[i].quantity);
                    values1.add(new Entry(i, ticketSales[i].quantity));
                    break;
                case SESSIONS:
                    e1 = new Entry(i, ticketSales[i].sessions);
                    values1.add(new Entry(i, ticketSales[i].sessions));
                    break;
                case PROGRESS_SALES:
                    e1 = new Entry(i, ticketSales[i].moneyPerSession);
                    values1.add(new Entry(i, ticketSales[i].moneyPerSession));
                    break;
                case PROGRESS_TICKETS:
                    e1 = new Entry(i, ticketSales[i].ticketsPerSession);
                    values1.add(new Entry(i, ticketSales[i].ticketsPerSession));
                    break;
            }
        }
        // A single point cannot draw a line, so duplicate it one step to the right
        if (ticketSales.length == 1) {
            // Example: a single record at x = 0 with y = 120 gets a twin at x = 1, y = 120, giving
            // a flat filled band.
            values1.add(new Entry(e1.getX() + 1, e1.getY()));
        }
        LineDataSet d1 = new LineDataSet(values1, "Calls");
        d1.setDrawCircles(false);
        // Filled area under a horizontal Bezier curve with no circles; values are hidden below, so
        // only the shape of the series shows.
        d1.setDrawFilled(true);
        d1.setFillColor(ContextCompat.getColor(App.getAppContext(), R.color.colorMoneyVeryBlue));
        // An alpha of 75 out of 255 keeps the fill translucent under the line.
        d1.setFillAlpha(75);
        d1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        d1.setLineWidth(0.5f);
        d1.setColor(ContextCompat.getColor(App.getAppContext(), R.color.colorSimpleChartLines));
        LineData lineData = new LineData(d1);
        lineData.setDrawValues(false);
        return lineData;
    }

    // Simple chart line chart data
    public static LineData generateLineData(int typeChart, RospisFilms[] rospisFilms) {

        Entry e1 = new Entry(1f, 24.5f);
        ArrayList<Entry> values1 = new ArrayList<>();
        // Built like the TicketSales variant, but typeChart is not read: y is always each item's
        // percentFromTotal, at x = its index.
        for (int i = 0; i < rospisFilms.length; i++) {
                e1 = new Entry(i, rospisFilms[i].percentFromTotal);
                values1.add(new Entry(i, rospisFilms[i].percentFromTotal));
        }
        // A lone item is duplicated one step to the right, as in the TicketSales variant, so a
        // line can be drawn.
        if (rospisFilms.length == 1) {
            values1.add(new Entry(e1.getX() + 1, e1.getY()));
        }
        LineDataSet d1 = new LineDataSet(values1, "Calls");
        d1.setDrawCircles(false);
        d1.setDrawFilled(true);
        d1.setFillColor(ContextCompat.getColor(App.getAppContext(), R.color.colorMoneyVeryBlue));
        d1.setFillAlpha(75);
        d1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        d1.setLineWidth(0.5f);
        d1.setColor(ContextCompat.getColor(App.getAppContext(), R.color.colorSimpleChartLines));
        LineData lineData = new LineData(d1);
        lineData.setDrawValues(false);
        return lineData;
    }

    // Big chart bar chart data
    public static BarData generateBarData(int typeChart, Film[] films, boolean bigChart, Context context) {

        ArrayList<BarEntry> entries = new ArrayList<>();

        // Each film becomes one bar at x = index + 1, so the bars line up with labels 1 to 10 of
        // the x-axis table.
        for (int i = 0; i < films.length; i++) {
            switch (typeChart) {
                case GENERAL_SALES:
                    if(!TextUtils.isEmpty(String.valueOf(films[i].sum))) {
                        entries.add(new BarEntry(i + 1, (float) films[i].sum));
                    }
                    break;
                case QUANTITIES:
                    entries.add(new BarEntry(i + 1, films[i].quantity));
                    break;
                case SESSIONS:
                    entries.add(new BarEntry(i + 1, films[i].sessions));
                    break;
                case PROGRESS_SALES:
                    entries.add(new BarEntry(i + 1, (float) films[i].moneyPerSession));
                    break;
                case PROGRESS_TICKETS:
                    entries.add(new BarEntry(i + 1, films[i].ticketsPerSession));
                    break;
            }
        }

        BarDataSet set1 = new BarDataSet(entries, "Bar 1");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Resource ids are resolved through context. The library picks colors by entry index
        // modulo the list size, so the nth film gets the nth color, and the bubble set, built from
        // the same list in the same order, matches it.
        set1.setColors(new int[] {
                R.color.color1,
                R.color.color2,
                R.color.color3,
                R.color.color4,
                R.color.color5,
                R.color.color6,
                R.color.color7,
                R.color.color8,
                R.color.color9,
                R.color.color10
        }, context);
        set1.setDrawValues(false);

        // Widths are in x-axis units, so each bar covers 0.15 or 0.11 of its one-unit slot.
        float barWidth = bigChart ? 0.15f : 0.11f;

        BarData barData = new BarData(set1);
        barData.setBarWidth(barWidth);

        return barData;
    }

    // Big chart line chart data
    public static LineData generateValueData(int typeChart, Film[] films, boolean bigChart, Context context) {

        // Shares are computed over the whole array up front because the label formatter below
        // reads them by index.
        float[] percentFilmArray = getPercentFilmArray(typeChart, films);

        LineData valueData = new LineData();

        // Attached as each entry's data object; this method never reads it back.
        float YVal = bigChart ? 0.3f : 0.25f;

        ArrayList<Entry> entries = new ArrayList<>();
        // Entries use the same x = index + 1 and the same y as the bars, so each label sits at the
        // top of its bar.
        for (int index = 0; index < films.length; index++) {
            switch (typeChart) {
                case GENERAL_SALES:
                    if(!TextUtils.isEmpty(String.valueOf(films[index].sum)))
                        entries.add(new Entry(index + 1, (float) films[index].sum, YVal));
                    break;
                case QUANTITIES:
                    entries.add(new Entry(index + 1, films[index].quantity, YVal));
                    break;
                case SESSIONS:
                    entries.add(new Entry(index + 1, films[index].sessions, YVal));
                    break;
                case PROGRESS_SALES:
                    entries.add(new Entry(index + 1, (float) films[index].moneyPerSession, YVal));
                    break;
                case PROGRESS_TICKETS:
                    entries.add(new Entry(index + 1, films[index].ticketsPerSession, YVal));
                    break;
            }
        }

        LineDataSet valuesDataSet = new LineDataSet(entries, "Value DataSet");
        // Progress types label each point with its abbreviated value. The other types show the
        // film's share of the total, found at index x − 1 and formatted by Utils.format1 plus the
        // percent string; e.g. x = 3 reads percentFilmArray[2].
        valuesDataSet.setValueFormatter((value, entry, dataSetIndex, vp) -> {
            return typeChart == PROGRESS_SALES || typeChart == PROGRESS_TICKETS ?
                    truncateNumber(value) : Utils.format1(percentFilmArray[Math.round(entry.getX() - 1f)]) + App.getAppContext().getString(R.string.percents);
        });
        valuesDataSet.setValueTypeface(bigChart ? TypefaceProvider.getRegular() : TypefaceProvider.getRegularItalic());
        // Line, circle and hole are all transparent, so the value text is the only visible part of
        // this set.
        valuesDataSet.setColor(Color.TRANSPARENT);
        valuesDataSet.setCircleHoleRadius(0f);
        valuesDataSet.setCircleColorHole(Color.TRANSPARENT);
        // The circle radius goes through Utils.pxToDp from 12 or 8, depending on chart size.
        valuesDataSet.setCircleRadius(Utils.pxToDp(context, bigChart ? 12f : 8f));
        valuesDataSet.setValueTextSize(bigChart ? 14f : 7f);
        valuesDataSet.setCircleColor(Color.TRANSPARENT);
        // Values are drawn only for this set, since the bar and bubble sets turn theirs off, so
        // each film gets one label.
        valuesDataSet.setDrawValues(true);

        valueData.addDataSet(valuesDataSet);

        return valueData;
    }

    // Big chart bubble chart data
    public static BubbleData generateBubbleData(int typeChart, Film[] films, boolean bigChart, Context context) {

        BubbleData bubbleData = new BubbleData();

        // Same size for every bubble; with normalization turned off below, the library uses it as
        // given instead of scaling against the largest bubble.
        float YVal = bigChart ? 0.3f : 0.25f;

        ArrayList<BubbleEntry> entries = new ArrayList<>();
        // Same x and y as the bars, so each bubble is centred on the top of its bar.
        for (int index = 0; index < films.length; index++) {
            switch (typeChart) {
                case GENERAL_SALES:
                    if(!TextUtils.isEmpty(String.valueOf(films[index].sum)))
                        entries.add(new BubbleEntry(index + 1, (float) films[index].sum, YVal));
                    break;
                case QUANTITIES:
                    entries.add(new BubbleEntry(index + 1, films[index].quantity, YVal));
                    break;
                case SESSIONS:
                    entries.add(new BubbleEntry(index + 1, films[index].sessions, YVal));
                    break;
                case PROGRESS_SALES:
                    entries.add(new BubbleEntry(index + 1, (float) films[index].moneyPerSession, YVal));
                    break;
                case PROGRESS_TICKETS:
                    entries.add(new BubbleEntry(index + 1, films[index].ticketsPerSession, YVal));
                    break;
            }
        }

        BubbleDataSet bubbleDataSet = new BubbleDataSet(entries, "Bubble DataSet");
        bubbleDataSet.setNormalizeSizeEnabled(false);
        bubbleDataSet.setColors(new int[] {
                R.color.color1,
                R.color.color2,
                R.color.color3,
                R.color.color4,
                R.color.color5,
                R.color.color6,
                R.color.color7,
                R.color.color8,
                R.color.color9,
                R.color.color10
        }, context);
        bubbleDataSet.setDrawValues(false);
        bubbleData.addDataSet(bubbleDataSet);

        return  bubbleData;

    }

    /**
     * Abbreviates axis and label values with thousand, million and milliard suffixes and one
     * decimal. For example, 1500 becomes 1.5 with the thousand suffix (calculateFraction gives
     * 1.5, round keeps 1.5).
     */
    private static String truncateNumber(float floatNumber) {
        String abbreviatedString = "";

        // Boundaries sit at 999950 rather than a million so values that would round to 1000.0 of
        // one unit move up a unit: 999950 is 999.95 thousand, which would round to 1000.0, so it
        // shows as 1.0 million instead.
        if (floatNumber >= 1000 && floatNumber < 999950) {
            floatNumber = calculateFraction(floatNumber, 1000L);
            abbreviatedString = Float.toString(round(floatNumber, 1)) + App.getAppContext().getString(R.string.thouthand_abr);
        } else if (floatNumber >= 999950 && floatNumber < 999950000) {
            floatNumber = calculateFraction(floatNumber, 1000000L);
            abbreviatedString = Float.toString(round(floatNumber, 1)) + App.getAppContext().getString(R.string.million_abr);
        } else if (floatNumber >= 999950000) {
            floatNumber = calculateFraction(floatNumber, 1000000000L);
            abbreviatedString = Float.toString(round(floatNumber, 1)) + App.getAppContext().getString(R.string.milliard_abr);
        } else {
            // Below 1000 the value is rounded half up to a whole number, e.g. 12.5 gives "13".
            abbreviatedString = Integer.toString((int) round(floatNumber,0));
        }

        return abbreviatedString;
    }

    private static String truncateNumberPercent(float floatNumber) {
        String abbreviatedString = "";

        // Rounds half up to a whole number and caps the label at 100, e.g. 100.6 rounds to 101 and
        // shows as "100 %".
        int intPersent = (int) round(floatNumber,0);

        if(intPersent > 100) {
            abbreviatedString = Integer.toString(100) + " %";
        } else {
            abbreviatedString = Integer.toString(intPersent) + " %";
        }

        return abbreviatedString;
    }

    /**
     * Same thresholds and rounding as truncateNumber, but with the very-small suffix strings.
     */
    private static String truncateShort(float floatNumber) {
        String abbreviatedString = "";

        if (floatNumber >= 1000 && floatNumber < 999950) {
            floatNumber = calculateFraction(floatNumber, 1000L);
            abbreviatedString = Float.toString(round(floatNumber, 1)) + App.getAppContext().getString(R.string.thouthand_very_small_abr);
        } else if (floatNumber >= 999950 && floatNumber < 999950000) {
            floatNumber = calculateFraction(floatNumber, 1000000L);
            abbreviatedString = Float.toString(round(floatNumber, 1)) + App.getAppContext().getString(R.string.million_very_small_abr);
        } else if (floatNumber >= 999950000) {
            floatNumber = calculateFraction(floatNumber, 1000000000L);
            abbreviatedString = Float.toString(round(floatNumber, 1)) + App.getAppContext().getString(R.string.milliard_very_small_abr);
        } else {
            abbreviatedString = Integer.toString((int) round(floatNumber,0));
        }

        return abbreviatedString;
    }

    /**
     * Gives each film's value for the chosen type as a percentage of the column total, e.g.
     * quantities 30 and 10 make a total of 40 and shares of 75 and 25. An unknown type leaves
     * every entry at 0.
     */
    private static float[] getPercentFilmArray(int typeChart, Film[] films) {
        float[] percent = new float[films.length];
        float totalSum = 0f;
        switch (typeChart) {
            case GENERAL_SALES:
                for (int i = 0; i < films.length; i++) {
                    if(!TextUtils.isEmpty(String.valueOf(films[i].sum)))
                        totalSum += (float) films[i].sum;
                }
                for (int index = 0; index < films.length; index++) {
                    if(!TextUtils.isEmpty(String.valueOf(films[index].sum)))
                        percent[index] = (float) films[index].sum / totalSum * 100f;
                }
                break;
            case QUANTITIES:
                for (int i = 0; i < films.length; i++) {
                    totalSum += films[i].quantity;
                }
                for (int index = 0; index < films.length; index++) {
                    percent[index] = (float) (films[index].quantity / totalSum) * 100f;
                }
                break;
            case SESSIONS:
                for (int i = 0; i < films.length; i++) {
                    totalSum += films[i].sessions;
                }
                for (int index = 0; index < films.length; index++) {
                    percent[index] = (float) (films[index].sessions / totalSum) * 100f;

                }
                break;
            case PROGRESS_SALES:
                for (int i = 0; i < films.length; i++) {
                    totalSum += films[i].moneyPerSession;
                }
                for (int index = 0; index < films.length; index++) {
                    percent[index] = (float) (films[index].moneyPerSession / totalSum * 100);
                }
                break;
            case PROGRESS_TICKETS:
                for (int i = 0; i < films.length; i++) {
                    totalSum += films[i].ticketsPerSession;
                }
                for (int index = 0; index < films.length; index++) {
                    percent[index] = (float) (films[index].ticketsPerSession / totalSum) * 100f;
                }
                break;
        }

        return percent;
    }

    /**
     * Scales by leng. For example, 1500 and 1000 give 15000 /
     * 1000 × 0.1 = 1.5.
     */
    private static float calculateFraction(float floatNumber, long leng) {
        float num = (floatNumber * 10) / (float) leng;
        return num * 0.1f;
    }

    /**
     * Multiplies by 10 per decimal, rounds, then divides back.
     */
    private static float round(float d, int decimal) {
        int mult = 1;
        for (int i = 0; i < decimal; i++) {
            mult *= 10;
        }
        d = d * mult;
        // Adds 1 when the fractional part is at least 0.5, then truncates; e.g. round(1.25, 1)
        // turns 12.5 into 13.5, truncates it to 13 and returns 1.3.
        int i = (int) (d - (int) d >= 0.5f ? d + 1f : d);
        d = i;
        d = d / mult;
        return d;
    }
}
