// The plugin list that cordova.js loads from beside itself: no JavaScript plugin modules, since
// loader.html reaches JCommunicatorPlugin through cordova.exec alone.
cordova.define('cordova/plugin_list', function (require, exports, module) {
    module.exports = [];
});
