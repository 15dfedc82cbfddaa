/*
 * Takes a boolean result from any thread and runs a ShowcaseLauncher on the renderer's activity UI
 * thread. The launcher gets the renderer, the result, and the flag and two texts fixed at
 * construction.
 */
package analytics;

public final class UiThreadCallback implements BooleanResultListener {

    public final ShowcaseRenderer renderer;

    public final boolean flag;

    public final String firstText;

    public final String secondText;

    public UiThreadCallback(ShowcaseRenderer showcaseRenderer, boolean flag, String firstText, String secondText) {
        this.renderer = showcaseRenderer;
        this.flag = flag;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final void onResult2(boolean success) {
        ShowcaseRenderer showcaseRenderer = this.renderer;
        boolean flag = this.flag;
        String firstText = this.firstText;
        String secondText = this.secondText;
        showcaseRenderer.activity.runOnUiThread(new ShowcaseLauncher(showcaseRenderer, success, flag, firstText, secondText));
    }
}
