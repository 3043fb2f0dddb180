package app.adapter;

import java.util.ArrayList;
import java.util.List;

public interface SelectionStore {
    /**
     * Interface fields are implicitly static, so every implementing adapter shares this one list.
     */
    List<String> selectedItems = new ArrayList<>();
}
