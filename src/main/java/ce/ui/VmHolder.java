package ce.ui;

/**
 * Holds the view model of a host and ends it with the host.
 */
public class VmHolder {

    public ContextWidget vm;

    public VmHolder(ContextWidget vm) {
        this.vm = vm;
    }

    public ContextWidget getVM() {
        return vm;
    }

    public void destroy() {
        if (vm != null) {
            vm.destroy();
            vm = null;
        }
    }

    /**
     * Receives key codes the host passes on.
     */
    public interface BackKeyListener {
        void onKeyEvent(int keyCode);
    }
}
