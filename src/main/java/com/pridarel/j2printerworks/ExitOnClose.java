package com.pridarel.j2printerworks;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Ends the program when its window is closed. */
public class ExitOnClose extends WindowAdapter {

    public void windowClosing(WindowEvent event) {
        System.exit(0);
    }
}
