/*
 * Runs when the FileDownloadDialog opened by InAppClickListener's down button closes. It frees the
 * sampleDialog slot, reruns onResume and refreshes the item's thumbnail, then shows the button
 * container again over that thumbnail. The WB type gets the start buttons and other items get the
 * read buttons. tag is the two-digit zero-based item index and position is that index plus one.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.PageFiles;

final class ContentsDismissListener implements DialogInterface.OnDismissListener {
    private final InAppClickListener parent;
    private final String tag;
    private final int position;

    public ContentsDismissListener(InAppClickListener parent, String tag, int position) {
        this.parent = parent;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        parent.activity.sampleDialog = null;

        parent.activity.onResume();

        String tag2 = tag;
        // Splits the two-digit tag into its digits, so tag "12" is passed as 1 and 2.
        PageFiles.findCachedFileName(parent.activity.context, Integer.parseInt(tag2.substring(0, 1)), Integer.parseInt(tag2.substring(1, 2)));

        // 해당 아이템의 상태를 갱신
        parent.activity.setAppLayout.refreshThumbnail(tag);

        // Later clicks in InAppClickListener read the item back from this tag.
        parent.activity.buttonContainer.setTag(tag);

        // Cover drawables are numbered from one, so tag "03" loads coverimage04.
        parent.activity.thumbView.setBackgroundResource(parent.activity.getResources().getIdentifier("coverimage" + String.format("%02d", Integer.parseInt(tag) + 1), "drawable", parent.activity.getPackageName()));

        // 아이템 위치에 맞춰 버튼 컨테이너의 위치를 설정
        final Rect rect = new Rect();
        final View item = parent.activity.setAppLayout.findThumbnail(tag);
        // Gives the thumbnail's visible bounds in screen coordinates.
        item.getGlobalVisibleRect(rect);
        int l = rect.left;
        int t = rect.top;

        int w = parent.activity.buttonContainer.getLayoutParams().width;
        int h = parent.activity.buttonContainer.getLayoutParams().height;
        // Centres the container on the thumbnail: a thumbnail at left 200 that is 100 wide, with a
        // container 160 wide, gives l = 200 - (160 - 100) / 2 = 170; t is worked out the same way
        // from the heights.
        l = l - (w - (rect.right - rect.left)) / 2;
        t = t - (h - (rect.bottom - rect.top)) / 2;

        // With the bottom offset on, the y position moves down by bot_container's current height.
        if (parent.activity.bottomOffsetEnabled) {
            t += ((RelativeLayout)parent.activity.findViewById(R.id.bot_container)).getHeight();
        }

        parent.activity.buttonContainer.setX(l);
        parent.activity.buttonContainer.setY(t);

        // 콘텐츠 종류에 따라 시작 버튼 또는 열람 버튼 리스트를 표시
        if (MainActivity.isWbType(parent.activity.context, position)) {

            parent.activity.dimmLayout.setVisibility(View.VISIBLE);
            parent.activity.buttonContainer.setVisibility(View.VISIBLE);
            ((LinearLayout) parent.activity.findViewById(R.id.start_btn_container)).setVisibility(View.VISIBLE);

        } else {

            parent.activity.dimmLayout.setVisibility(View.VISIBLE);
            parent.activity.buttonContainer.setVisibility(View.VISIBLE);
            ((LinearLayout) parent.activity.findViewById(R.id.read_btn_container_edubest)).setVisibility(View.VISIBLE);

        }

        // Edit button and edit mode are reapplied last, after the container is shown.
        parent.activity.updateEditButton();

        parent.activity.setAppLayout.applyEditMode(parent.activity.editMode);
    }
}
