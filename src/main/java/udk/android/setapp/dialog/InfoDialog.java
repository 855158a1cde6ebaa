/*
 * Builds a title-less information dialog with a transparent window background from the
 * information_dialog layout. The close image is tied to an InfoCloseListener. The numbered title,
 * content and divider views are set one by one. Sections 01 to 04 get fixed text and are shown,
 * and dividers 02 and 03 are shown. Divider 04 and every view of sections 05 to 10 are hidden. The
 * installed version name is written last.
 */
package udk.android.setapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import udk.android.set.younglearnersclassicreaders.lv3.R;

public final class InfoDialog extends Dialog {

    public InfoDialog(Context context) {
        super(context);

        // This must come before setContentView, because the platform rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent fill, so only the layout's own drawn shape shows around the content.
        getWindow().setBackgroundDrawable(new PaintDrawable(0x00000000));
        setContentView(R.layout.information_dialog);

        /** 닫기 버튼 처리 **/
        ImageView infoDialogClose = (ImageView) this.findViewById(R.id.information_dialog_close);
        // The listener keeps this dialog so that its click can play a sound with this dialog's
        // context and then dismiss it.
        infoDialogClose.setOnClickListener(new InfoCloseListener(this));

        // Each section repeats one pattern: look up the title and content views by id, make them
        // visible and set their text. Visibility is set here rather than taken from the layout.
        TextView txtTitle01 = (TextView) this.findViewById(R.id.info_title_01);
        txtTitle01.setVisibility(View.VISIBLE);
        txtTitle01.setText("Team Members");
        TextView txtContent01 = (TextView) this.findViewById(R.id.info_content_01);
        txtContent01.setVisibility(View.VISIBLE);
        // Entries are separated by newlines, so each one shows on its own line inside a single
        // TextView.
        txtContent01.setText("PDF Guru - Alex Moore\n" +
                "Director - Brian Hall\n" +
                "Project Manager - Chris Young\n" +
                "App Planner - Chris Young\n" +
                "Content Manager - Dana Fox\n" +
                "Senior Designer - Evan Ross\n" +
                "Illustrator - Fiona Grant\n" +
                "Library Engineer - George Hart\n" +
                "Programmer - Helen Stone\n" +
                "Programmer - Ian Webb\n" +
                "App Automation Programmer - Julia Reed\n" +
                "Sound Director - Kevin Marsh\n" +
                "Assistant Designer - Laura Dean\n" +
                "Assistant Designer - Mark Price");
        TextView txtTitle02 = (TextView) this.findViewById(R.id.info_title_02);
        txtTitle02.setVisibility(View.VISIBLE);
        txtTitle02.setText("Special thanks to");
        TextView txtContent02 = (TextView) this.findViewById(R.id.info_content_02);
        txtContent02.setVisibility(View.VISIBLE);
        txtContent02.setText("CEO - Nora Bell\n" +
                "Managing Director - Oscar Page\n" +
                "Director - Paul Cross\n" +
                "Director - Quinn Shaw\n" +
                "General Manager - Rachel Ford");
        // Divider views are toggled separately from their sections. In this code the 02 and 03
        // dividers are made visible right after the section text they follow.
        ImageView imgLine02 = (ImageView) this.findViewById(R.id.info_line_02);
        imgLine02.setVisibility(View.VISIBLE);
        TextView txtTitle03 = (TextView) this.findViewById(R.id.info_title_03);
        txtTitle03.setVisibility(View.VISIBLE);
        txtTitle03.setText("Contents License");
        TextView txtContent03 = (TextView) this.findViewById(R.id.info_content_03);
        txtContent03.setVisibility(View.VISIBLE);
        txtContent03.setText("Sample Publishing\n" +
                "http://www.publisher.example");
        ImageView imgLine03 = (ImageView) this.findViewById(R.id.info_line_03);
        imgLine03.setVisibility(View.VISIBLE);
        TextView txtTitle04 = (TextView) this.findViewById(R.id.info_title_04);
        txtTitle04.setVisibility(View.VISIBLE);
        txtTitle04.setText("Credits");
        TextView txtContent04 = (TextView) this.findViewById(R.id.info_content_04);
        txtContent04.setVisibility(View.VISIBLE);
        // The last entry also ends with a newline, so this text ends in an empty line.
        txtContent04.setText("https://soundcloud.com/artist-one\n" +
                "http://www.freesound.org/people/artist-two/\n" +
                "http://www.archive.org/details/artist-three\n" +
                "http://www.artist-four.example/\n" +
                "http://www.artist-five.example/\n");
        // Divider 04 is hidden together with everything below it. Section 04 is therefore the last
        // visible block, and no divider follows it.
        ImageView imgLine04 = (ImageView) this.findViewById(R.id.info_line_04);
        imgLine04.setVisibility(View.GONE);
        // Sections 05 to 10 are not used in this dialog. Each of their title, content and divider
        // views is set to GONE, so it takes no space in the layout.
        TextView txtTitle05 = (TextView) this.findViewById(R.id.info_title_05);
        txtTitle05.setVisibility(View.GONE);
        TextView txtContent05 = (TextView) this.findViewById(R.id.info_content_05);
        txtContent05.setVisibility(View.GONE);
        ImageView imgLine05 = (ImageView) this.findViewById(R.id.info_line_05);
        imgLine05.setVisibility(View.GONE);

        TextView txtTitle06 = (TextView) this.findViewById(R.id.info_title_06);
        txtTitle06.setVisibility(View.GONE);
        TextView txtContent06 = (TextView) this.findViewById(R.id.info_content_06);
        txtContent06.setVisibility(View.GONE);
        ImageView imgLine06 = (ImageView) this.findViewById(R.id.info_line_06);
        imgLine06.setVisibility(View.GONE);

        TextView txtTitle07 = (TextView) this.findViewById(R.id.info_title_07);
        txtTitle07.setVisibility(View.GONE);
        TextView txtContent07 = (TextView) this.findViewById(R.id.info_content_07);
        txtContent07.setVisibility(View.GONE);
        ImageView imgLine07 = (ImageView) this.findViewById(R.id.info_line_07);
        imgLine07.setVisibility(View.GONE);

        TextView txtTitle08 = (TextView) this.findViewById(R.id.info_title_08);
        txtTitle08.setVisibility(View.GONE);
        TextView txtContent08 = (TextView) this.findViewById(R.id.info_content_08);
        txtContent08.setVisibility(View.GONE);
        ImageView imgLine08 = (ImageView) this.findViewById(R.id.info_line_08);
        imgLine08.setVisibility(View.GONE);
        TextView txtTitle09 = (TextView) this.findViewById(R.id.info_title_09);
        txtTitle09.setVisibility(View.GONE);
        TextView txtContent09 = (TextView) this.findViewById(R.id.info_content_09);
        txtContent09.setVisibility(View.GONE);
        ImageView imgLine09 = (ImageView) this.findViewById(R.id.info_line_09);
        imgLine09.setVisibility(View.GONE);
        // Section 10 is handled through its title and content only; no divider for it is looked
        // up.
        TextView txtTitle10 = (TextView) this.findViewById(R.id.info_title_10);
        txtTitle10.setVisibility(View.GONE);
        TextView txtContent10 = (TextView) this.findViewById(R.id.info_content_10);
        txtContent10.setVisibility(View.GONE);

        /** 버전 정보 출력 처리 **/
        try {
            ((TextView) this.findViewById(R.id.information_version)).setText(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            // getPackageInfo can throw NameNotFoundException. The failure is only printed, and the
            // version view keeps whatever text the layout gave it.
            e.printStackTrace();
        }
    }
}
