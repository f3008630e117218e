package settings;

/**
 * The editor's option state read by the action-bar menus: the numbering/symbol option and the
 * slide-show toggles. One shared instance, held in memory for the process.
 */
public class AppSettings {

    private static final AppSettings instance = new AppSettings();

    private int numberOption = 0;
    private int symbolOption = 0;
    private boolean slideShowPlayTime = false;
    private boolean slideShowLaserPoint = false;
    private boolean slideShowPresenterView = false;

    public static AppSettings getInstance() {
        return instance;
    }

    public int getNumberOption() {
        return numberOption;
    }

    public int getSymbolOption() {
        return symbolOption;
    }

    public boolean isSlideShowPlayTime() {
        return slideShowPlayTime;
    }

    public boolean isSlideShowLaserPoint() {
        return slideShowLaserPoint;
    }

    public boolean isSlideShowPresenterView() {
        return slideShowPresenterView;
    }
}
