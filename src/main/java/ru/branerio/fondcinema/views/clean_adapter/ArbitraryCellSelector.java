package ru.branerio.fondcinema.views.clean_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView  сборник ячеек.
 * positive - Преобразовывает объекты определенного класса объекта в <code>RecyclerView.ViewHolder</code> по принципу "get item-view by its-class-type".
 *
 * @see Cell
 * */
public final class ArbitraryCellSelector {

    /**
     * Order matters, because both lookups return the earliest registered match.
     */
    private List<Cell> cellList = new ArrayList<>();

    public void addCell(Cell cell){
        cellList.add(cell);
    }

    public void removeCell(Cell cell) {
        // Removes only the first occurrence, compared with equals.
        cellList.remove(cell);
    }

    /**
     * A linear scan in registration order. It throws NoSuchRecyclerRowException when no cell
     * accepts data.
     */
    public Cell getCell(Object data){
        for (Cell cell: cellList){
            if (cell.is(data))
                return cell;
        }
        throw new NoSuchRecyclerRowException();
    }

    /**
     * If two cells share a type, the earlier one always wins, so the later one never creates
     * holders.
     */
    public Cell getCell(int type){
        for (Cell cell: cellList){
            if (cell.type()==type)
                return cell;
        }
        throw new NoSuchRecyclerRowException();
    }

    /**
     * Ячейка из нескольких <code>RecyclerView.ViewHolder</code> на основе типа.
     * positive - вид и хранитель для неизвестной ячейки <code>RecyclerView</code>.
     *
     * @see ArbitraryCellSelector
     *
     * */
    public interface Cell {
        /**
         * @return Целое число для разделения.
         */
        int type();

        /** Проверяет принудительное преобразование текущего объекта в конкретный класс. */
        boolean is(Object object);

        /** Возвращает ячейку <code>RecyclerView.ViewHolder</code>, готовую к использованию <code>RecyclerView</code>. */
        RecyclerView.ViewHolder holder(ViewGroup parent);

        /** Связывает данные с <code>RecyclerView.ViewHolder</code>. */
        void bind(RecyclerView.ViewHolder holder, Object object);

    }
}
