package app.adapter;

import java.util.ArrayList;
import java.util.List;

public interface SelectionStore {
    /**
     * Interface fields are implicitly static, so each implementing adapter declares its own
     * selectedItems, which hides this shared one; a selection then stays with its adapter.
     */
    List<String> selectedItems = new ArrayList<>();
}
