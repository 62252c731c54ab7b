/*
 * A mutable accumulator for one workout's counters and its current speed, slope, cadence and
 * related readings, plus flags that say which readings are valid or supported. Callers update it
 * through its public fields or its setters. Parceling carries only totalCount and sequence, so an
 * instance rebuilt from a Parcel has every other field at its Java default, such as 0, 0.0f or
 * false.
 */
package com.brinetor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TreadmillCCountData implements Parcelable {
    public int stepCount;		// 步数
    public int elapsedTime;	// 时间
    public boolean speedValid;	// 速度 	valid
    public boolean cadenceValid;// 频率	valid
    public boolean energyValid;// 能量	valid
    public boolean distanceValid;// 跑步距离	valid
    public boolean timeValid;	// 时间	valid

	public int calories;
    public int totalCount;
    public int sequence;
    public int speed;
    public int cuml;
    public int slope;
    /**
     * cadenceCount, ovalSpeed and energy have no accessor here and are reached only as public
     * fields.
     */
    public int cadence, cadenceCount, ovalSpeed, rpm, energy;
    public boolean supportCadence, supportOvalSpeed, supportRpm, supportEnergy;
    public float distance;

    /**
     * volatile makes each write visible to reading threads without locking, but a
     * read-modify-write such as averageSpeed += x is still not atomic.
     */
    public volatile float averageSpeed;

	public int pauseCount, restartCount;
    public TreadmillCCountData( ) {
    }

    /** Power in watts and whether the machine reports it (false until a parser fills it). */
    public int wt;
    public boolean supportWt;

    public int getSpeed( ) {
        return speed;
    }

    public int getCadence( ) {
        return cadence;
    }

    public int getWt( ) {
        return wt;
    }

    public boolean isSupportCadence( ) {
        return supportCadence;
    }

    public boolean isSupportOvalSpeed( ) {
        return supportOvalSpeed;
    }

    public boolean isSupportWt( ) {
        return supportWt;
    }

    public int getRpm( ) {
        return rpm;
    }

    public boolean isSupportRpm( ) {
        return supportRpm;
    }

    /**
     * Reads supportEnergy, so the calories flag and the energy flag are one and the same; there is
     * no separate supportCalories field here.
     */
    public boolean isSupportCalories( ) {
        return supportEnergy;
    }

    public int getStepCount( ) {
        return stepCount;
    }

    public int getElapsedTime( ) {
        return elapsedTime;
    }

    public int getTotalCount( ) {
        return totalCount;
    }

    public int getCalories( ) {
        return calories;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents( ) {
        return 0;
    }

    public boolean isSpeedValid( ) {
        return speedValid;
    }

    public boolean isTimeValid( ) {
        return timeValid;
    }

    public boolean isCadenceValid( ) {
        return cadenceValid;
    }

    public boolean isEnergyValid( ) {
        return energyValid;
    }

    public boolean isDistanceValid( ) {
        return distanceValid;
    }

    public void setStepCount( int stepCount ) {
        this.stepCount = stepCount;
    }

    public void setPauseCount( int pauseCount ) {
        this.pauseCount = pauseCount;
    }

    public void setElapsedTime( int elapsedTime ) {
        this.elapsedTime = elapsedTime;
    }

    public void setTotalCount( int totalCount ) {
        this.totalCount = totalCount;
    }

    public void setSequence( int sequence ) {
        this.sequence = sequence;
    }

    public void setSpeedValid( boolean speedValid ) {
        this.speedValid = speedValid;
    }

    public void setTimeValid( boolean timeValid ) {
        this.timeValid = timeValid;
    }

    public void setCadenceValid( boolean cadenceValid ) {
        this.cadenceValid = cadenceValid;
    }

    public void setEnergyValid( boolean energyValid ) {
        this.energyValid = energyValid;
    }

    public void setDistanceValid( boolean distanceValid ) {
        this.distanceValid = distanceValid;
    }

    public void setCalories( int calories ) {
        this.calories = calories;
    }

    /**
     * Writes just two ints; the Parcel constructor must read them back in the same order,
     * totalCount then sequence.
     */
    @Override
    public void writeToParcel( Parcel dest , int flags ) {
        dest.writeInt( this.totalCount );
        dest.writeInt( this.sequence );
    }

    protected TreadmillCCountData( Parcel in ) {
        this.totalCount = in.readInt( );
        this.sequence = in.readInt( );
    }

    /**
     * Android's Parcelable contract looks this field up by the name CREATOR to rebuild instances,
     * so it must stay public static final.
     */
    public static final Creator< TreadmillCCountData > CREATOR = new Creator< TreadmillCCountData >( ) {
        public TreadmillCCountData createFromParcel( Parcel source ) {
            return new TreadmillCCountData( source );
        }

        public TreadmillCCountData[ ] newArray( int size ) {
            return new TreadmillCCountData[ size ];
        }
    };
}
