/*
 * Binds the main page layout through the data-binding runtime. A static table gives each view ID a
 * slot number, mapBindings walks the view tree into an array indexed by those slots, and the
 * private constructor casts each slot into the matching BaseMainPageBinding field. No observable
 * fields are tracked and executeBindings sets no view values, so the dirty-flag cycle only marks
 * the layout for one rebind at construction and then clears it. The root is a LinearLayout held
 * privately from slot 0.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrorel.baselib.widget.AncelToolbar;

import res.Ids;

public class MainPageBinding2 extends BaseMainPageBinding {
    /**
     * Null: the layout has no included sub-layouts to map.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view ID to its slot in the mapBindings array; slots 1 to 33 are used and slot 0 is
     * left for the root, which gives the array size of 34 passed below.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(Ids.mainToolbar, 1);
        sViewsWithIds.put(Ids.mainSideLayout, 2);
        sViewsWithIds.put(Ids.mainRefreshIcon, 3);
        sViewsWithIds.put(Ids.mainUnitText, 4);
        sViewsWithIds.put(Ids.mainHeaderLayout, 5);
        sViewsWithIds.put(Ids.mainHelpIcon, 6);
        sViewsWithIds.put(Ids.mainPanelOne, 7);
        sViewsWithIds.put(Ids.mainRightIconTop, 8);
        sViewsWithIds.put(Ids.mainPanelTwo, 9);
        sViewsWithIds.put(Ids.mainSearchIcon, 10);
        sViewsWithIds.put(Ids.mainTitleLabel, 11);
        sViewsWithIds.put(Ids.mainMenuIcon, 12);
        sViewsWithIds.put(Ids.mainMiddlePanel, 13);
        sViewsWithIds.put(Ids.mainInfoIcon, 14);
        sViewsWithIds.put(Ids.mainStatusText, 15);
        sViewsWithIds.put(Ids.mainLeftIconTop, 16);
        sViewsWithIds.put(Ids.mainPanelThree, 17);
        sViewsWithIds.put(Ids.mainScanIcon, 18);
        sViewsWithIds.put(Ids.mainFooterLayout, 19);
        sViewsWithIds.put(Ids.mainCloseIcon, 20);
        sViewsWithIds.put(Ids.mainTopPanel, 21);
        sViewsWithIds.put(Ids.mainSettingsIcon, 22);
        sViewsWithIds.put(Ids.mainValueText, 23);
        sViewsWithIds.put(Ids.mainHintText, 24);
        sViewsWithIds.put(Ids.mainRightIconBottom, 25);
        sViewsWithIds.put(Ids.mainContentLayout, 26);
        sViewsWithIds.put(Ids.mainBackIcon, 27);
        sViewsWithIds.put(Ids.mainSubtitleLabel, 28);
        sViewsWithIds.put(Ids.mainLeftIconBottom, 29);
        sViewsWithIds.put(Ids.mainBottomPanel, 30);
        sViewsWithIds.put(Ids.mainConnectIcon, 31);
        sViewsWithIds.put(Ids.mainConfirmButton, 32);
        sViewsWithIds.put(Ids.mainCancelButton, 33);
    }

    private final android.widget.LinearLayout root;
    /**
     * Starts at -1 (all bits set) and is replaced by 1 when the constructor calls invalidateAll;
     * every read and write is guarded by this object's lock.
     */
    private long dirtyFlags = -1;

    public MainPageBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings must run before the superclass constructor so the found views can be passed
        // to it; routing through a private constructor lets the array be computed once as an
        // argument.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34,
                sIncludes, sViewsWithIds));
    }

    private MainPageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot that sViewsWithIds gave the view's ID: Ids.mainToolbar maps to
        // 1, so bindings[1] becomes toolbar, and Ids.mainBottomPanel maps to 30, so bindings[30]
        // becomes bottomPanel. Arguments follow the base constructor's order, not slot order;
        // local field count 0 means no observable fields.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[30], (Button) bindings[33],
                (Button) bindings[32], (ConstraintLayout) bindings[26], (ConstraintLayout) bindings[19],
                (ConstraintLayout) bindings[5], (ImageView) bindings[31], (ImageView) bindings[27],
                (ImageView) bindings[20], (ImageView) bindings[6], (ImageView) bindings[14],
                (ImageView) bindings[29], (ImageView) bindings[16], (ImageView) bindings[12],
                (ImageView) bindings[25], (ImageView) bindings[8], (ImageView) bindings[18],
                (ImageView) bindings[10], (ImageView) bindings[3], (ImageView) bindings[22],
                (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[7],
                (ConstraintLayout) bindings[17], (AncelToolbar) bindings[1], (TextView) bindings[24],
                (TextView) bindings[15], (TextView) bindings[28], (TextView) bindings[11],
                (TextView) bindings[4], (TextView) bindings[23], (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[21]);
        this.root = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.root.setTag(null);
        setRootTag(root);
        // Called last, after every field is set, so the requested rebind sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1 is the only flag bit and marks the whole layout for rebinding; the lock is
            // released before requestRebind, which schedules executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind: no view values are set, and
            // hasPendingBindings returns false until invalidateAll runs again.
            dirtyFlags = 0;
        }
    }
}
