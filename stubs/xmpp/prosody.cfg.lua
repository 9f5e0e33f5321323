-- Stand-in chat server for the app: Debian's prosody on loopback, for the domain the code names (acme.example)
-- and its room service muc.acme.example. Started as `prosody --config stubs/xmpp/prosody.cfg.lua -F` with
-- XMPP_PORT (client port, default 5222) and XMPP_DATA (a writable folder) in the environment.
run_as_root = true
daemonize = false
pidfile = (ENV_XMPP_DATA or "/tmp/xmpp-stand-in") .. "/prosody.pid"
data_path = ENV_XMPP_DATA or "/tmp/xmpp-stand-in"
interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_XMPP_PORT or "5222") }
s2s_ports = { }
component_ports = { }
http_ports = { }
https_ports = { }
log = { info = "*console" }
modules_enabled = { "roster", "saslauth", "disco", "ping", "register", "presence", "message", "iq", "posix" }
modules_disabled = { "s2s", "tls", "http", "admin_telnet" }
authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
min_seconds_between_registrations = 0
storage = "internal"
certificates = data_path

VirtualHost "acme.example"

Component "muc.acme.example" "muc"
-- a room is open as soon as its first occupant joins it, as the app expects
muc_room_locking = false
