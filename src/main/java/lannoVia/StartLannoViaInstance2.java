/*
 * Starts a Convert instance and then keeps the process alive indefinitely. main replaces args with
 * one fixed input path, so the single-argument branch always runs, timeout becomes Long.MAX_VALUE
 * and srcPath is only logged. The exit status is 9 if startup throws and 0 once run returns.
 */
package lannoVia;

import application.dcs.Convert;

import java.util.Date;

public class StartLannoViaInstance2 {

    public static void main(String[] args) {
        StartLannoViaInstance2 in = new StartLannoViaInstance2();
        // Exit status used by System.exit on failure; set to 0 only after run returns.
        int code = 9;
        String srcPath = "";
        //固定的输入文件路径
        args = new String[1];
        args[0] = "E:/dcs/input/pdf/fcs.pdf";
        long timeout = 0l;
        //将输入参数记录到日志
        for (int i = 0; i < args.length; i++) {
            System.out.println(" args" + i + ": " + args[i] + ";");
        }
        try {
            if (args.length == 1) {
                srcPath = args[0];
                timeout = Long.MAX_VALUE;
            }
            if (timeout > 0) {
                System.out.println(new Date() + ":" + "start " + srcPath);
                try {
                    // Blocks in run's sleep, so the lines after this are reached only if the sleep
                    // is interrupted.
                    in.run();
                    code = 0;
                } catch (Exception ex) {
                    System.out.println("dcc convert jar exception" + ex.getMessage());
                    ex.printStackTrace();
                    System.exit(code);
                }
            } else {
                System.out.println("need srcFilePath");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit(code);
        }
        System.out.println("lannoVia jar" + " code:" + code);
    }

    public void run() {
        // The lock on this is held for the whole sleep, so any other synchronized call on this
        // instance waits.
        synchronized (this) {
            new Convert();
            try {
                //保持进程常驻
                Thread.sleep(Long.MAX_VALUE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
