/*
 * Maps a document type to the Android color and style resources used to theme it. Two decoders,
 * typeFromDocType and typeFromCode, turn integer codes from two separate numbering schemes into a
 * DocumentType, and any value they do not list becomes eCOMMON. The other methods take that
 * DocumentType and either return a color resource id or call setTheme on a Context. Switching on a
 * null DocumentType throws NullPointerException, so callers must pass a constant.
 */
package app.doctype;

import android.content.Context;

import com.privenex.polarisoffice.R;

public class ThemeUtil {

    /**
     * 문서별 ActionBar Color
     */
    public static int getActionBarColor(DocumentType type) {

        // All five constants are listed, so the default branch and the final return are reached
        // only by constants added later, which then get the common color.
        switch (type) {
            case eCOMMON:
                return R.color.actionbar_background_color_common;
            case eSheet:
                return R.color.actionbar_background_color_sheet;
            case eSlide:
                return R.color.actionbar_background_color_slide;
            case ePDF:
                return R.color.actionbar_background_color_pdf;
            case eImage:
                return R.color.actionbar_background_color_image;
            default:
                break;
        }

        return R.color.actionbar_background_color_common;
    }

    /**
     * doc type code
     */
    public enum DocumentType {

        /**
         * Each constant's code matches the typeFromDocType scheme, so typeFromDocType(getCode())
         * returns the same constant for all five. For example, eSheet is 2 and typeFromDocType(2)
         * returns eSheet, while eCOMMON is 4, which falls to the default there.
         */
        eCOMMON(4),
        eSheet(2),
        eSlide(3),
        ePDF(5),
        eImage(9);

        private final int code;

        DocumentType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static DocumentType typeFromDocType(int type) {

        // Several codes collapse into one type: 3, 21 and 22 give eSlide, and 2, 16, 19 and 20
        // give eSheet. An unlisted value such as 1 returns eCOMMON.
        switch (type) {
            case 3:
                return DocumentType.eSlide;
            case 21:
                return DocumentType.eSlide;
            case 22:
                return DocumentType.eSlide;
            case 2:
                return DocumentType.eSheet;
            case 16:
                return DocumentType.eSheet;
            case 19:
                return DocumentType.eSheet;
            case 20:
                return DocumentType.eSheet;
            case 5:
                return DocumentType.ePDF;
            case 9:
                return DocumentType.eImage;
            default:
                break;
        }

        return DocumentType.eCOMMON;
    }

    public static DocumentType typeFromCode(int code) {

        // This numbering differs from typeFromDocType's. For example, 5 is eSlide here but ePDF
        // there, and 9 is eSheet here but eImage there, so the two decoders cannot be swapped.
        switch (code) {

            case 5:
            case 6:
            case 11:
            case 12:
            case 31:
                return DocumentType.eSlide;

            case 3:
            case 4:
            case 9:
            case 10:
            case 30:
                return DocumentType.eSheet;

            case 15:
                return DocumentType.ePDF;

            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                return DocumentType.eImage;
            default:
                break;
        }

        return DocumentType.eCOMMON;
    }

    /**
     * set doc type code theme
     */
    public static void applyTheme(Context context, DocumentType type) {

        // ePDF and eImage have no case here and fall to default, so they get the Word theme.
        switch (type) {
            case eCOMMON:
                context.setTheme(R.style.PolarisAppTheme_Word);
                break;
            case eSheet:
                context.setTheme(R.style.PolarisAppTheme_Sheet);
                break;
            case eSlide:
                context.setTheme(R.style.PolarisAppTheme_Slide);
                break;
            default:
                context.setTheme(R.style.PolarisAppTheme_Word);
                break;
        }
    }

    /**
     * get doc type code color
     */
    public static int getThemeColor(DocumentType type) {

        // eImage has no case here, so it falls through to gray03.
        switch (type) {
            case eCOMMON:
                return R.color.word;
            case eSheet:
                return R.color.sheet;
            case eSlide:
                return R.color.slide;
            case ePDF:
                return R.color.pdf;
            default:
                break;
        }

        return R.color.gray03;
    }

    /**
     * 스타일 적용
     */
    public static void applyOfficeTheme(Context context, DocumentType type) {

        // Unlike applyTheme, this gives ePDF and eImage their own styles, so the default is
        // reached only by constants added later.
        switch (type) {
            case eCOMMON:
                context.setTheme(R.style.OfficeTheme_Word);
                break;
            case eSheet:
                context.setTheme(R.style.OfficeTheme_Sheet);
                break;
            case eSlide:
                context.setTheme(R.style.OfficeTheme_Slide);
                break;
            case ePDF:
                context.setTheme(R.style.OfficeTheme_Pdf);
                break;
            case eImage:
                context.setTheme(R.style.OfficeTheme_Image);
                break;
            default:
                context.setTheme(R.style.OfficeTheme_Word);
                break;
        }
    }

    /**
     * get doc type code translucent color
     */
    public static int getTranslucentColor(DocumentType type) {

        // Mirrors getThemeColor with the alpha30 variants, and eImage again falls through to the
        // gray03 variant.
        switch (type) {

            case eCOMMON:
                return R.color.word_alpha30;
            case eSheet:
                return R.color.sheet_alpha30;
            case eSlide:
                return R.color.slide_alpha30;
            case ePDF:
                return R.color.pdf_alpha30;
            default:
                break;
        }

        return R.color.gray03_alpha30;
    }
}
