package app.haptic;

import androidx.compose.runtime.internal.ComposableLambda;

import static androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance;

/**
 * Each ComposableLambda pairs a fixed int with one slot instance. These are built once at class load and
 * shared by every caller, so they depend on the ComposableSlot and ItemSlot constants existing
 * first.
 */
public abstract class ComposableLambdas {
    public static final ComposableLambda BACK_APP_LIST_LAMBDA = composableLambdaInstance(504087056, false, ComposableSlot.SLOT_BACK_APP_LIST);
    public static final ComposableLambda BACK_CONSOLE_LAMBDA = composableLambdaInstance(1795830015, false, ComposableSlot.SLOT_BACK_CONSOLE);
    public static final ComposableLambda ITEM_LAMBDA_0 = composableLambdaInstance(-172755091, false, ItemSlot.ITEM_0);
    public static final ComposableLambda ITEM_LAMBDA_1 = composableLambdaInstance(-1120252024, false, ItemSlot.ITEM_1);
    public static final ComposableLambda ITEM_LAMBDA_2 = composableLambdaInstance(117949297, false, ItemSlot.ITEM_2);
    public static final ComposableLambda ITEM_LAMBDA_3 = composableLambdaInstance(-1141997912, false, ItemSlot.ITEM_3);
    public static final ComposableLambda MAIN_LAMBDA = composableLambdaInstance(1991249529, false, ComposableSlot.SLOT_MAIN);
    public static final ComposableLambda PANEL_LAMBDA = composableLambdaInstance(56873893, false, ComposableSlot.SLOT_PANEL);
    public static final ComposableLambda RESTART_LAMBDA = composableLambdaInstance(-1951375264, false, ComposableSlot.SLOT_RESTART_APP);
    public static final ComposableLambda ROOT_LAMBDA = composableLambdaInstance(1418310591, false, ComposableSlot.SLOT_ROOT);
}
