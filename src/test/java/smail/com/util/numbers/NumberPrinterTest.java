/*
 * Swaps System.out for an autoflushing in-memory stream and calls NumberPrinter's seven print
 * methods in order from zero to six. System.out is restored in finally even if a call throws. The
 * test then checks that each call wrote its digit and the platform line separator.
 */
package smail.com.util.numbers;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;

public class NumberPrinterTest {

    @Test
    public void eachPrintMethodWritesItsDigitAndALineBreak() {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            NumberPrinter printer = new NumberPrinter();
            printer.printZero();
            printer.printOne();
            printer.printTwo();
            printer.printThree();
            printer.printFour();
            printer.printFive();
            printer.printSix();
        } finally {
            System.setOut(original);
        }
        String n = System.lineSeparator();
        assertEquals("0" + n + "1" + n + "2" + n + "3" + n + "4" + n + "5" + n + "6" + n, out.toString());
    }
}
