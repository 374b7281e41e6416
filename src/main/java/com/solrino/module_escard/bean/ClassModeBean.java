/*
 * Models a JSON response for Gson: a code and message envelope around one Data object, which holds
 * a student's card and school fields and a DaySetTime table of per-slot string lists. Gson fills
 * the fields by reflection, so field names, or their SerializedName keys, must match the JSON
 * members. A member missing from the JSON leaves its field null, so callers must null-check data,
 * daySetTime and every slot list before use.
 */
package com.solrino.module_escard.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level envelope; the getters return the stored references as they are, so getData is null
 * whenever the response had no data member.
 */
public class ClassModeBean {
    private String code;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Payload object; every value, including gradeCode and studyTimeSwitch, is kept as the raw
     * JSON string, with no parsing or checking here.
     */
    public static class Data {
        private String studentNumber;

        private String schoolId;

        private String gradeCode;

        private String studyTimeSwitch;

        /**
         * Nested object keyed by time ranges; it stays null when the JSON has no daySetTime
         * member.
         */
        private DaySetTime daySetTime;
        private String patCard;
        private String cardProvider;

        public String getStudentNumber() {
            return studentNumber;
        }

        public void setStudentNumber(String studentNumber) {
            this.studentNumber = studentNumber;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getGradeCode() {
            return gradeCode;
        }

        public void setGradeCode(String gradeCode) {
            this.gradeCode = gradeCode;
        }

        public String getStudyTimeSwitch() {
            return studyTimeSwitch;
        }

        public void setStudyTimeSwitch(String studyTimeSwitch) {
            this.studyTimeSwitch = studyTimeSwitch;
        }

        public DaySetTime getDaySetTime() {
            return daySetTime;
        }

        public void setDaySetTime(DaySetTime daySetTime) {
            this.daySetTime = daySetTime;
        }

        public String getPatCard() {
            return patCard;
        }

        public void setPatCard(String patCard) {
            this.patCard = patCard;
        }

        public String getCardProvider() {
            return cardProvider;
        }

        public void setCardProvider(String cardProvider) {
            this.cardProvider = cardProvider;
        }

        /**
         * Maps JSON members named by time ranges, such as "07:40-07:59", onto Java fields, because
         * such names cannot be Java identifiers. Gson matches by key, so the order of these
         * declarations has no effect. A JSON key not listed here is dropped, and a listed key that
         * is missing leaves its list null.
         */
        public static class DaySetTime {
            /**
             * This string must match the JSON key exactly, including the zero-padded hours;
             * renaming the field is harmless, but editing this value breaks the mapping.
             */
            @SerializedName("07:40-07:59")
            private List<String> slot0740To0759;

            @SerializedName("10:00-10:40")
            private List<String> slot1000To1040;

            @SerializedName("14:00-14:40")
            private List<String> slot1400To1440;

            @SerializedName("16:00-16:40")
            private List<String> slot1600To1640;

            @SerializedName("09:00-09:40")
            private List<String> slot0900To0940;

            @SerializedName("08:00-08:40")
            private List<String> slot0800To0840;

            @SerializedName("11:00-11:40")
            private List<String> slot1100To1140;

            @SerializedName("15:00-15:40")
            private List<String> slot1500To1540;


            /**
             * These getters and setters return and store the list itself, so a caller's changes to
             * a returned list show up in this object.
             */
            public List<String> getSlot0740To0759() {
                return slot0740To0759;
            }

            public void setSlot0740To0759(List<String> slot0740To0759) {
                this.slot0740To0759 = slot0740To0759;
            }

            public List<String> getSlot1000To1040() {
                return slot1000To1040;
            }

            public void setSlot1000To1040(List<String> slot1000To1040) {
                this.slot1000To1040 = slot1000To1040;
            }

            public List<String> getSlot1400To1440() {
                return slot1400To1440;
            }

            public void setSlot1400To1440(List<String> slot1400To1440) {
                this.slot1400To1440 = slot1400To1440;
            }

            public List<String> getSlot1600To1640() {
                return slot1600To1640;
            }

            public void setSlot1600To1640(List<String> slot1600To1640) {
                this.slot1600To1640 = slot1600To1640;
            }

            public List<String> getSlot0900To0940() {
                return slot0900To0940;
            }

            public void setSlot0900To0940(List<String> slot0900To0940) {
                this.slot0900To0940 = slot0900To0940;
            }

            public List<String> getSlot0800To0840() {
                return slot0800To0840;
            }

            public void setSlot0800To0840(List<String> slot0800To0840) {
                this.slot0800To0840 = slot0800To0840;
            }

            public List<String> getSlot1100To1140() {
                return slot1100To1140;
            }

            public void setSlot1100To1140(List<String> slot1100To1140) {
                this.slot1100To1140 = slot1100To1140;
            }

            public List<String> getSlot1500To1540() {
                return slot1500To1540;
            }

            public void setSlot1500To1540(List<String> slot1500To1540) {
                this.slot1500To1540 = slot1500To1540;
            }
        }
    }
}
