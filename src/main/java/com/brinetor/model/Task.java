/*
 * Carries one operation as a code, a service UUID, a characteristic UUID, a byte payload and a
 * text, and can pass between processes as a Parcelable. Instances come either from chaining
 * TaskBuilder's with-methods and calling build, which copies the builder's fields through the
 * private constructor, or from CREATOR reading a Parcel. writeToParcel and the Parcel constructor
 * handle the five fields in the same order, so they must be changed together.
 */
package com.brinetor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class Task implements Parcelable {
    public int code = - 1;
	public UUID serviceUuid;
	public UUID characteristicUuid;
	public byte[] data;

	public String text;

    @Override
    public int describeContents( ) {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest , int flags ) {
        dest.writeInt( this.code );
        dest.writeSerializable( this.serviceUuid );
        dest.writeSerializable( this.characteristicUuid );
        dest.writeByteArray( this.data );
        dest.writeString( this.text );
    }

    private Task( TaskBuilder builder ) {
		code = builder.code;
		this.serviceUuid = builder.serviceUuid;
		this.characteristicUuid = builder.characteristicUuid;
		// The payload array is shared with the builder, not copied, so a later change through
		// either reference shows in both.
		this.data = builder.data;
		this.text = builder.text;
	}

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; Parcel values are
     * positional, so reordering either side shifts every later value.
     */
    protected Task( Parcel in ) {
        this.code = in.readInt( );
        this.serviceUuid = ( UUID ) in.readSerializable( );
        this.characteristicUuid = ( UUID ) in.readSerializable( );
        this.data = in.createByteArray( );
        this.text = in.readString( );
    }

    public static final Creator< Task > CREATOR = new Creator< Task >( ) {
        @Override
		public Task createFromParcel( Parcel source ) {
            return new Task( source );
        }

        @Override
		public Task[ ] newArray( int size ) {
            return new Task[ size ];
        }
    };

    public static class TaskBuilder {
        /**
         * Starts at 0 and build passes it through, so a task built without withCode has code 0
         * rather than the field initializer's -1.
         */
        private int code;
        private UUID serviceUuid;
		private UUID characteristicUuid;
		private byte[] data;
		private String text;

        public Task build( ) {
            return new Task( this );
        }

        public TaskBuilder withCharacteristicUuid( UUID characteristicUuid ) {
            this.characteristicUuid = characteristicUuid;
            return this;
        }

        public TaskBuilder withServiceUuid( UUID serviceUuid ) {
            this.serviceUuid = serviceUuid;
            return this;
        }

        public TaskBuilder withText( String text ) {
			this.text = text;
            return this;
        }

        public TaskBuilder withCode( int code ) {
            this.code = code;
            return this;
        }
        public TaskBuilder withData( byte[] data ) {
			this.data = data;
            return this;
        }
    }

}
