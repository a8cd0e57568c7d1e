/*
 * Content kinds with the lowercase strings that toString returns, and fromString to map those
 * strings back.
 */
package com.excel.mlearn.excelearn.course.entitys;

import com.excel.mlearn.excelearn.core.Constants;

public enum ENUM_CONTENT_TYPE {
    /**
     * Each constant overrides toString, so these strings, not the constant names, appear wherever
     * the value becomes text.
     */
    HTML {
        @Override
        public String toString() {
            return "webcontent";
        }
    },
    PDF {
        @Override
        public String toString(){
            return "pdf";
        }
    },
    JPEG{
        @Override
        public String toString(){
            return "jpeg";
        }
    },
    PNG {
        @Override
        public String toString(){
            return "png";
        }
    },
    AUDIO {
        @Override
        public String toString(){
            return "audio";
        }
    },
    VIDEO{
        @Override
        public String toString(){
            return "video";
        }
    },
    STREAMED_AUDIO {
        @Override
        public String toString(){
            return "streamed-audio";
        }
    },
    STREAM_VIDEO{
        @Override
        public String toString(){
            return "streamed-video";
        }
    };

    /**
     * Lowercases the input before matching, so "PDF" and "Pdf" both give PDF, and "webcontent"
     * gives HTML. Unknown strings log an error through Constants.printLine and return null. A null
     * argument throws NullPointerException from toLowerCase.
     */
    public static ENUM_CONTENT_TYPE fromString(String type){
        switch (type.toLowerCase()){
            case "webcontent":
                return HTML;
            case "pdf":
                return PDF;
            case "audio":
                return AUDIO;
            case "video":
                return VIDEO;
            case "streamed-audio":
                return STREAMED_AUDIO;
            case "streamed-video":
                return STREAM_VIDEO;
            case "jpeg":
                return JPEG;
            case "png":
                return PNG;
        }
        Constants.printLine("ENUM_CONTENT_TYPE","error in content type in JSON");

        return null;
    }
}
