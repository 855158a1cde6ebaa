/*
 * Handles drags onto the banner drop target. On a drop it reads the zero-based item tag from the
 * first clip item and rejects, with a toast, an item already in the banner or one of WB type.
 * Otherwise it inflates a cover view carrying that tag into dropTarget, switches the start and
 * trash images on by child count and scrolls the banner to its end when it holds more than four
 * items.
 */
package udk.android.setapp.activity;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.SoundPlayer;

// 드롭타겟 (thumbnail list가 표시되는 배너 영역)에서 처리되는 Drag & Drop 동작을 담당.
final class DragListener implements View.OnDragListener {

    final MainActivity activity;

    DragListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Returning true for the start is what keeps Android sending this view the later
                // events of the drag, the drop among them.
                return true;
            case DragEvent.ACTION_DROP:
                // 드롭된 아이템을 슬롯에 삽입하고 구성된 개수에 따라 버튼을 활성화함.
                SoundPlayer.getInstance().playSound(activity.context, R.raw.e120841_freemaster2_button_press);

                ClipData.Item item = event.getClipData().getItemAt(0);
                final String tag = item.getText().toString();
                // The tag is zero-based while covers and isWbType use one-based numbers, so tag
                // "04" gives itemNum 5.
                int itemNum = Integer.parseInt(tag) + 1;

                // 이미 존재하는 아이템이면 추가하지 않고 토스트 메시지 표시
                if (activity.hasThumb(tag)) {
                    Toast.makeText(activity.context, activity.getString(R.string.string_key_340), Toast.LENGTH_LONG).show();
                    // Returning false reports the drop as not accepted; no view is added.
                    return false;
                }

                // WB 컨텐츠는 DnD를 막음
                if (MainActivity.isWbType(activity.context, itemNum)) {
                    Toast.makeText(activity.context, activity.getString(R.string.string_key_345), Toast.LENGTH_LONG).show();
                    return false;
                }

                View ddView = LayoutInflater.from(activity.context).inflate(R.layout.drop_item, null);
                ImageView itemView = (ImageView) ddView.findViewById(R.id.drop_item);
                itemView.setImageResource(activity.getResources().getIdentifier("coverimage" + String.format("%02d", itemNum), "drawable", activity.getPackageName()));
                // MainClickListener reads this tag back from each child to build the file list in
                // banner order.
                ddView.setTag(tag);
                activity.dropTarget.addView(ddView);

                // Start needs at least two banner items and trash at least one, matching the check
                // in MainClickListener's start case.
                if (activity.dropTarget.getChildCount() > 1)
                    ((ImageButton) activity.findViewById(R.id.btn_start)).setBackgroundResource(R.drawable.main_btn_start);
                if (activity.dropTarget.getChildCount() > 0)
                    ((ImageButton) activity.findViewById(R.id.btn_trash)).setBackgroundResource(R.drawable.main_btn_trash);

                // 아이템이 많으면 끝까지 스크롤
                if (activity.dropTarget.getChildCount() > 4)
                    ((HorizontalScrollView) activity.findViewById(R.id.scrollview)).post(new ScrollToEndRunnable(this));

                break;
        }
        return false;
    }

}
