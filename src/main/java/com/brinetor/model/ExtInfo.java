/*
 * A mutable label and index pair; withIndex sets the index in place and returns the same instance
 * for chaining.
 */
package com.brinetor.model;

public class ExtInfo {
        public String label;
        public int index;

        public ExtInfo( ) {
        }

        private static final ExtInfo EMPTY = new ExtInfo( );

        public ExtInfo withIndex( int index ) {
            this.index = index;
            return this;
        }
    }
