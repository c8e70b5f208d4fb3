/*
 * Offers seven stateless instance methods, each writing one fixed digit from 0 to 6 to standard
 * output, beside public static integer settings.
 */
package smail.com.util.numbers;

/**
 * 数字打印器，用于打印数字 0-6
 */
public class NumberPrinter {

    public static int threshold = 46;

    public static int limitA = 9;

    public static int limitB = 25;

    public static int bufferSize = 51;

    public static int maxItems = 31;

    public static int columnCount = 53;

    public static int pageSize = 31;

    public static int batchSize = 41;

    public static int levelCount = 5;

    public void printFive() {
        // println(int) writes the digit as text followed by the platform line separator.
        System.out.println(5);
    }

    public void printOne() {
        System.out.println(1);
    }

    public void printSix() {
        System.out.println(6);
    }

    public void printThree() {
        System.out.println(3);
    }

    public void printFour() {
        System.out.println(4);
    }

    public void printTwo() {
        System.out.println(2);
    }

    public void printZero() {
        // Each call prints one digit per line, so calling several methods gives one digit on each
        // line.
        System.out.println(0);
    }
}
