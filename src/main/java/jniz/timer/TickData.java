package jniz.timer;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import jniz.o.duration.Duration;

/**
 * Tick with its own duration and the cumulated duration sum (numerator / denominator) up to and including it.
 */
@XmlRootElement(name = "tc", namespace = "jniz.timer")
@XmlType(name = "tc", namespace = "jniz.timer")
public class TickData
    {

    public TickData()
        {
        }

    /**
     * numerator/denominator are the running sum up to the end of this tick. Ticks of 1/4 then 1/8
     * store 1/4 and 3/8; duration is the tick's own length.
     */
    public TickData(int num, int den, Duration dur)
        {
        numerator = num;
        denominator = den;
        duration = dur;
        }

    /**
     * Not written to XML. durationIndex is saved instead and mapped back by restoreDurations.
     */
    public @XmlTransient
    Duration duration;

    public @XmlElement(name = "d")
    int durationIndex;

    public @XmlElement(name = "n")
    int numerator;
    public @XmlElement(name = "s")
    int denominator;
    }
