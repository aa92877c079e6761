package com.garridex.calnero.hacluster;

import I18N.I18NTools;

import org.apache.log4j.Category;

/**
 * Holds a flag, not a count: it only ever takes the values 0 and 1.
 */
class SingletonMailNum
{
        private Category Logger = Category.getInstance(getClass().getName());

        private SingletonMailNum()
        {
        }

        /**
         * Static, so the value is shared no matter how many instances exist.
         */
        private static int mailNum = 0;

        /*
         * The single shared instance, created lazily.
         */
        private static SingletonMailNum Instance = null;

        /*
         * Class has to offer a static method for getting its instance.
         *
         * This static method is the only access to the instance of
         * [SingletonMailNum].
         */
        public static SingletonMailNum getInstance()
        {
                // The check and the assignment are not synchronized, so two threads calling at
                // once can each create an instance.
                if (Instance == null)
                        Instance = new SingletonMailNum();
                return Instance;
        }

        protected int getMailNum()
        {
                return mailNum;
        }

        protected void changeMailNum()
        {
                // Sets the flag to 1 rather than incrementing, so repeated calls leave it at 1.
                mailNum = 1;
        }

        protected void resetMailNum()
        {
                mailNum = 0;
        }

        protected void printMailNum()
        {
                System.out.println(I18NTools.getString("com.garridex.calnero.hacluster","I18N.77") +
                        mailNum + I18NTools.getString("com.garridex.calnero.hacluster","I18N.78"));
        }
}
