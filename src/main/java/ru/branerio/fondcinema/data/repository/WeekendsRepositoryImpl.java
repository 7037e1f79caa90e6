/*
 * Keeps weekend lists per year in a concurrent map that is created lazily. Each year is fetched
 * from ServerAPI on its first request and served from memory after that. getWeekendsByYear is the
 * one path that fetches and stores. loadWeekendsDownToMinimalYear runs it for every year from
 * MINIMAL_DATE up to the current year on the injected scheduler, and getWeekendByYear only reads
 * what is already cached. checkFirstWeekendsInYear edits the cached lists afterwards, so the years
 * it links must already be loaded.
 */
package ru.branerio.fondcinema.data.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.network.api.ServerAPI;
import ru.branerio.fondcinema.network.modules.Weekend;
import ru.branerio.fondcinema.utils.ListUtils;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

import rx.Observable;
import rx.Scheduler;
import rx.Single;

public class WeekendsRepositoryImpl implements IWeekendsRepository {

    /**
     * Read once when the class loads, so every "current year" check below uses the year of that
     * moment.
     */
    private static DateTime NOW = DateTime.now();
    public static final DateTime MINIMAL_DATE = DateTime.parse("2015-01-01");
    private ServerAPI mServerAPI;
    private Scheduler mWeekendLoadScheduler;
    /**
     * Maps a year to the weekends fetched for it. It stays null until the first getWeekendsByYear
     * call creates it.
     */
    private Map<Integer, List<Weekend>> mWeekendsMap;

    public WeekendsRepositoryImpl(ServerAPI serverAPI,
                                  Scheduler weekendLoadScheduler) {
        mServerAPI = serverAPI;
        mWeekendLoadScheduler = weekendLoadScheduler;
    }

    /**
     * The lock covers only the cache check and the building of the Single. The fetch and the put
     * run later, when a subscriber subscribes, outside this lock.
     */
    public synchronized Single<List<Weekend>> getWeekendsByYear(int year) {
        checkWeekendsMap();
        List<Weekend> weekendList = mWeekendsMap.get(year);
        // An empty cached list counts as missing, so a year whose fetch returned no weekends is
        // requested again on every call.
        if (!ListUtils.isEmpty(weekendList)) {
            return Single.just(weekendList);
        } else {
            // In RxJava 1, toSingle signals an error unless the call emits exactly one array, and
            // that error reaches the subscriber in place of a list.
            return mServerAPI
                    .weekends(String.valueOf(year))
                    .toSingle()
                    .map(weekends -> {
                        // Mutable copy: checkFirstWeekendsInYear appends to these lists
                        List<Weekend> weekends1 = new ArrayList<>(Arrays.asList(weekends));
                        // Stored only on success, so a failed fetch leaves the year uncached and
                        // the next call retries it.
                        mWeekendsMap.put(year, weekends1);
                        return weekends1;
                    });
        }
    }

    @Override
    public List<Weekend> getWeekendByYear(int year) {
        // Copied to a local so the null check and the get use the same reference. The result is
        // null both when nothing has loaded yet and when this year is absent.
        Map<Integer, List<Weekend>> weekendsMap = mWeekendsMap;
        return weekendsMap == null ? null : weekendsMap.get(year);
    }

    /**
     * Lazy creation; it is called only from the synchronized getWeekendsByYear.
     */
    private void checkWeekendsMap() {
        if (mWeekendsMap == null) {
            mWeekendsMap = new ConcurrentHashMap<>();
        }
    }

    @Override
    public void loadWeekendsDownToMinimalYear(Runnable onLoadCurrentYear) {
        // range(start, count) emits count consecutive ints from start, so the +1 includes both
        // ends. The first year loaded is MINIMAL_DATE's year and the last is NOW's year.
        int difference = NOW.getYear() - MINIMAL_DATE.getYear() + 1;
        Observable
                .range(MINIMAL_DATE.getYear(), difference)
                .flatMapSingle(year -> getWeekendsByYear(year)
                        .doOnSuccess(weekendList -> {
                            // The callback fires only once, when the year matching NOW finishes
                            // successfully, whatever order the other years finish in.
                            if (year == NOW.getYear()) {
                                onLoadCurrentYear.run();
                            }
                        })
                        .onErrorReturn(throwable -> {
                            // A failed year does not stop the others. The callback needs the
                            // current year's list, so it does not run when that year fails.
                            throwable.printStackTrace();
                            return null;
                        }))
                .subscribeOn(mWeekendLoadScheduler)
                .subscribe(
                        list -> {},
                        Throwable::printStackTrace
                );
    }

    @Override
    public void checkFirstWeekendsInYear() {
        // For each cached year, if its first weekend starts in the year before, it is treated as
        // spanning the boundary and appended to the end of that previous year's list. This needs
        // mWeekendsMap to have been created by an earlier getWeekendsByYear call. Each call
        // appends again, so a second call adds a second copy.
        for (Integer year : mWeekendsMap.keySet()) {
            Weekend first = ListUtils.first(mWeekendsMap.get(year));
            if (first != null) {
                DateTime dateTime = DatesUtil.parseDateTime(first.dateStart);
                int yearPrev = dateTime.getYear();
                // Example: if the list for year Y opens with a weekend whose dateStart falls in
                // Y−1, that weekend is also added at the bottom of Y−1's list. A first weekend
                // from any other year is left alone.
                if (yearPrev == year - 1) {
                    List<Weekend> weekendsForInjectToBottom = mWeekendsMap.get(yearPrev);
                    // An uncached or empty previous year gets nothing, because there is no list to
                    // extend.
                    if (!ListUtils.isEmpty(weekendsForInjectToBottom)) {
                        weekendsForInjectToBottom.add(first);
                    }
                }
            }
        }
    }

    private void loadCurrentYearWeekends() {
        loadWeekendsByYear(NOW.getYear());
    }

    /**
     * Runs in the background and ignores the result; it matters only for filling the cache, and
     * errors are just printed.
     */
    private void loadWeekendsByYear(int year) {
        getWeekendsByYear(year)
                .subscribeOn(mWeekendLoadScheduler)
                .subscribe(
                        list -> {

                        },
                        Throwable::printStackTrace
                );
    }
}
