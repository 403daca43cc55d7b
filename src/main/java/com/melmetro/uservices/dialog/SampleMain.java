/*
 * Runs a small demonstration: main passes a string to show, whose body is empty, and then prints
 * the string. Person is a plain name-and-age holder with getters and setters.
 */
package com.melmetro.uservices.dialog;

public class SampleMain {
    public static void main(String[] args) {


        String s ="211";

        show(s);
        // Java passes references by value and strings are immutable, so no call to show could
        // change what s refers to here; this prints 211.
        System.out.println(s);
    }


    public static void show(String s){
    }



    public static class Person {
         String name;
         int age;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
