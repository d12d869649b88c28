/*
 * AnimatedValueListener bound to a PanelView whose getFraction always reports 0, whatever the
 * panel's state.
 */
package unnamed;

final class ZeroFractionHelper extends AnimatedValueListener {

    final PanelView owner;

    ZeroFractionHelper(PanelView panelView) {
        super(panelView, (byte) 0);
        this.owner = panelView;
    }

    @Override
    protected final float getFraction() {

        return 0.0F;
    }
}
