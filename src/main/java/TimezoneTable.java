// Time zones of the SNTP timezone object 1.3.6.1.4.1.4369.23.5.0: the router's value is the offset
// from GMT in minutes; names[i] belongs to offsets[i].
class TimezoneTable {
  /**
   * Sorted ascending, 32 entries, parallel to names, so a zone is added by inserting into both
   * arrays at the same index. Half-hour and 45-minute zones are included; for example, 345 at
   * index 22 is 5 h 45 min, which is "GMT+05:45" in names.
   */
  static final int[] offsets = {
    -720, -660, -600, -540, -480, -420, -360, -300, -240, -210, -180, -120, -60,
    0, 60, 120, 180, 210, 240, 270, 300, 330, 345, 360, 420, 480, 540, 570, 600, 660, 720, 780
  };

  /**
   * Each label's prefix restates its offset in hours and minutes; for example, -210 minutes is -3
   * h 30 min, giving "GMT-03:30" at index 9, and offset 0 at index 13 is plain "GMT".
   */
  static final String[] names = {
    "GMT-12:00 Eniwetok, Kwajalein",
    "GMT-11:00 Midway Island, Samoa",
    "GMT-10:00 Hawaii",
    "GMT-09:00 Alaska",
    "GMT-08:00 Pacific Time (US & Canada)",
    "GMT-07:00 Mountain Time (US & Canada)",
    "GMT-06:00 Central Time (US & Canada)",
    "GMT-05:00 Eastern Time (US & Canada)",
    "GMT-04:00 Atlantic Time (Canada)",
    "GMT-03:30 Newfoundland",
    "GMT-03:00 Buenos Aires, Brasilia",
    "GMT-02:00 Mid-Atlantic",
    "GMT-01:00 Azores, Cape Verde Is.",
    "GMT Greenwich Mean Time: London, Dublin, Lisbon",
    "GMT+01:00 Berlin, Paris, Rome, Stockholm",
    "GMT+02:00 Athens, Cairo, Helsinki",
    "GMT+03:00 Moscow, Baghdad, Nairobi",
    "GMT+03:30 Tehran",
    "GMT+04:00 Abu Dhabi, Muscat",
    "GMT+04:30 Kabul",
    "GMT+05:00 Islamabad, Karachi",
    "GMT+05:30 Bombay, Calcutta, New Delhi",
    "GMT+05:45 Kathmandu",
    "GMT+06:00 Dhaka",
    "GMT+07:00 Bangkok, Jakarta",
    "GMT+08:00 Beijing, Hong Kong, Singapore",
    "GMT+09:00 Tokyo, Seoul",
    "GMT+09:30 Adelaide, Darwin",
    "GMT+10:00 Sydney, Guam",
    "GMT+11:00 Magadan, Solomon Is.",
    "GMT+12:00 Auckland, Fiji",
    "GMT+13:00 Nuku'alofa"
  };
}
