package app.haptic;

/**
 * Each L.p_2 pairs a fixed int with one slot instance. These are built once at class load and
 * shared by every caller, so they depend on the ComposableSlot and ItemSlot constants existing
 * first.
 */
public abstract class ComposableLambdas {
    public static final L.p_2 BACK_APP_LIST_LAMBDA = new L.p_2(504087056, ComposableSlot.SLOT_BACK_APP_LIST, false);
    public static final L.p_2 BACK_CONSOLE_LAMBDA = new L.p_2(1795830015, ComposableSlot.SLOT_BACK_CONSOLE, false);
    public static final L.p_2 ITEM_LAMBDA_0 = new L.p_2(-172755091, ItemSlot.ITEM_0, false);
    public static final L.p_2 ITEM_LAMBDA_1 = new L.p_2(-1120252024, ItemSlot.ITEM_1, false);
    public static final L.p_2 ITEM_LAMBDA_2 = new L.p_2(117949297, ItemSlot.ITEM_2, false);
    public static final L.p_2 ITEM_LAMBDA_3 = new L.p_2(-1141997912, ItemSlot.ITEM_3, false);
    public static final L.p_2 MAIN_LAMBDA = new L.p_2(1991249529, ComposableSlot.SLOT_MAIN, false);
    public static final L.p_2 PANEL_LAMBDA = new L.p_2(56873893, ComposableSlot.SLOT_PANEL, false);
    public static final L.p_2 RESTART_LAMBDA = new L.p_2(-1951375264, ComposableSlot.SLOT_RESTART_APP, false);
    public static final L.p_2 ROOT_LAMBDA = new L.p_2(1418310591, ComposableSlot.SLOT_ROOT, false);
}
