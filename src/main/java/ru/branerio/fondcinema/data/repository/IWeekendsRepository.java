/*
 * Declares access to weekend data: a load that takes a Runnable, a first-weekends check, and a
 * per-year list of Weekend.
 */
package ru.branerio.fondcinema.data.repository;

import java.util.List;

import ru.branerio.fondcinema.network.modules.Weekend;

public interface IWeekendsRepository {

    void loadWeekendsDownToMinimalYear(Runnable moneyBackRequester);

    void checkFirstWeekendsInYear();

    List<Weekend> getWeekendByYear(int year);
}
