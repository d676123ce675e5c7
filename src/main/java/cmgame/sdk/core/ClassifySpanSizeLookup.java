/*
 * Grid span lookup for the classify list. It reads the item type at each adapter position: types 1
 * and 3 fill three spans and every other type fills one.
 */
package cmgame.sdk.core;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cmcm.cmgame.GameInfoClassifyView;

public class ClassifySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final GameInfoClassifyView classifyView;

    public ClassifySpanSizeLookup(GameInfoClassifyView view) {
        super();
        this.classifyView = view;
    }

    @Override
    public int getSpanSize(int position) {
        // Example: a type-3 item fails this test and returns 3 from the next branch, and a type-2
        // item falls through to 1. The position must index into dataList.
        if (GameInfoClassifyView.getAdapter(classifyView).dataList.get(position).getType()
            == 1) {
            return 3;
        } else if (GameInfoClassifyView.getAdapter(classifyView).dataList.get(position).getType()
            == 3) {
            return 3;
        } else {
            return 1;
        }
    }
}
