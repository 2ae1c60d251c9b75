/*
 * Converts time zone IDs to TimeZone and back; an unknown ID yields GMT instead of throwing.
 */
package lennon.library.xml.transform;

import java.util.TimeZone;

public class TimeZoneTransform implements Transformable<TimeZone> {
    @Override
    public TimeZone read(String value) throws Exception {
        return TimeZone.getTimeZone(value);
    }
    @Override
    public String write(TimeZone value) throws Exception {
        return value.getID();
    }
}
