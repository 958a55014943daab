package unnamed;

import com.pridarel.j2printerworks.ExitOnClose;

/** Ends the program when its window is closed. */
class ExitOnCloseListener extends ExitOnClose {
}
